/*
 * Renders a static upsell screen for the Max plan, which has no state of its own and can act only
 * through the click callbacks it is given. AdvisorScreen stacks a header row, a headline, a
 * description, a divider, three feature rows built from a list, an action button and a centred
 * footnote in one padded Column. Every colour comes from the palette read at the top.
 * AdvisorPlansButton is a separate wrapper that passes its click handler and row content straight
 * to a TextButton.
 */
package advisor.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AutoStories
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material.icons.outlined.TrendingUp
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.press.PaletteLocal
import app.press.TextStyles
import app.ui2.ActionButton
import app.ui2.PlanBadge
import app.ui2.SectionLabel

/** Advisor upsell: feature benefits and plan CTA (Max unlock). */
@Composable
internal fun AdvisorScreen(
    onUpgradeClick: () -> Unit,
) {
    // The palette is read once from the PaletteLocal composition local, so all text, icons and the
    // divider follow the palette in effect where this screen is composed.
    val palette = PaletteLocal.current
    Column(Modifier.padding(20.dp)) {
        // SpaceBetween puts the section label at the left edge and the plan badge at the right,
        // with the free width between them.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SectionLabel("YOUR FINANCIAL ADVISOR", color = palette.accent, fontSize = 10)
            PlanBadge("MAX")
        }
        Spacer(Modifier.height(20.dp))
        Text(
            "Pause. Reflect.\nChoose with clarity.",
            style = TextStyles.heroCaption,
            color = palette.textPrimary,
        )
        Spacer(Modifier.height(10.dp))
        Text(
            "Talk through a purchase with your AI Financial Advisor. " +
                "Included with Max, alongside every Pro tool.",
            style = TextStyles.bodyLarge,
            color = palette.textSecondary,
        )
        Spacer(Modifier.height(20.dp))
        HorizontalDivider(color = palette.divider)
        Spacer(Modifier.height(18.dp))

        // Each Triple is positional and is taken apart below as (icon, title, body), so a new
        // feature must keep that order.
        val features = listOf(
            Triple(Icons.Outlined.ChatBubbleOutline, "Understand the choice",
                "Talk through your Need and Want decisions."),
            Triple(Icons.Outlined.TrendingUp, "Find your next step",
                "Recovery prompts when spending goes off plan."),
            Triple(Icons.Outlined.AutoStories, "See the reasoning",
                "Recommendations with notebook citations."),
        )
        // The gap is added only before rows after the first, so three features get two 18dp gaps
        // and no extra space above the first or below the last.
        features.forEachIndexed { index, (icon, title, body) ->
            if (index > 0) Spacer(Modifier.height(18.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // A null content description marks the icon as decorative for accessibility
                // services, and the title beside it carries the meaning.
                Icon(
                    icon,
                    null,
                    Modifier.size(22.dp),
                    tint = palette.accent,
                )
                // With weight(1f) the text column takes the width left after the 22dp icon and the
                // 12dp gap, so a long body wraps instead of overflowing.
                Column(Modifier.weight(1f)) {
                    Text(
                        title,
                        style = TextStyles.bodyLarge,
                        color = palette.textPrimary,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Spacer(Modifier.height(2.dp))
                    Text(body, style = TextStyles.bodySmall, color = palette.textSecondary)
                }
            }
        }

        Spacer(Modifier.height(24.dp))
        // This is the screen's only clickable element, and it passes onUpgradeClick through
        // unchanged.
        ActionButton(
            label = "View Pro & Max plans",
            onClick = onUpgradeClick,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(10.dp))
        Text(
            "Free keeps your daily Log, Home and History.",
            style = TextStyles.subtitleSmall,
            color = palette.textMuted,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/** Text button with a minimum touch height of 48dp. */
@Composable
internal fun AdvisorPlansButton(
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit,
) {
    // heightIn sets a 48dp minimum rather than a fixed height, so larger content can still make
    // the button taller.
    TextButton(
        onClick = onClick,
        modifier = Modifier.heightIn(min = 48.dp),
        content = content,
    )
}
