/*
 * Composables for a plan-choice screen; most wrap shared content in a Material3 Surface colored
 * from LocalPalette. showMembershipBenefits animates BenefitsCard between plans, and
 * showGradientBar builds a brush from the palette's glass settings. Two others hand their
 * arguments to SummaryContentLambda and PlanSelector. The private showPlanTile lays out one
 * radio-style plan row and uses showLabeledValue for its label and value, moving that pair under
 * the text at large font scales.
 */
package app.ui2

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.press.LocalPalette
import app.press.PlanTier
import app.press.ShapeTokens
import app.press.TextStyles
import app.paywall.PlanTransitionSpec
import app.paywall.PaywallPlanSelector
import app.paywall.PlanSelector
import d1.e_2

@Composable
internal fun showMembershipBenefits(plan: PlanTier) {
    // AnimatedContent keeps both the outgoing and the incoming content composed while
    // PlanTransitionSpec runs. The lambda builds BenefitsCard from targetPlan, not plan, so the
    // leaving card keeps showing its own plan during the transition.
    AnimatedContent(
        targetState = plan,
        transitionSpec = PlanTransitionSpec,
        label = "membershipBenefits",
        content = { targetPlan ->
            BenefitsCard(plan = targetPlan)
        }
    )
}


@Composable
internal  fun showSummaryCard(
    title: String,
    subtitle: String,
    amount: String,
    note: String,
    highlighted: Boolean,
    icon: e_2,
) {
    val s = LocalPalette.current
    // Title, subtitle, amount, note, icon and the highlight flag go to SummaryContentLambda
    // together with the palette. This Surface adds only the surfaceCard fill with zero tonal
    // elevation.
    Surface(
        color = s.surfaceCard,
        tonalElevation = 0.dp,
        content = {
            SummaryContentLambda(
                s = s,
                title = title,
                gesture = subtitle,
                switch = amount,
                icon = icon,
                highlighted = highlighted,
                transform = note
            )
        }
    )
}

@Composable
internal fun showGradientBar() {
    val s = LocalPalette.current
    // A near-opaque glass or a light theme gives textPrimary, and otherwise the color is
    // surfaceCard. For example, a dark palette with glassOpacity 0.6 gets surfaceCard.
    val contentColor = if (s.glassOpacity >= 0.95f || !s.isDark) s.textPrimary else s.surfaceCard
    val gradient = remember(s) {
        // The brush is remembered per palette, so it is rebuilt only when the palette changes. At
        // glassOpacity 0.95 or more both stops are surfaceCard, which gives a flat fill. Below
        // that the gradient runs from glassTint to a color 70% of the way toward surfaceSunken in
        // a light theme, or toward textPrimary in a dark one.
        val colors = if (s.glassOpacity >= 0.95f) {
            listOf(
                s.surfaceCard,
                s.surfaceCard
            )
        } else {
            val base = s.glassTint
            listOf(
                base,
                lerp(
                    base, if (!s.isDark) s.surfaceSunken else s.textPrimary, 0.7f
                )
            )
        }

        Brush.linearGradient(colors)
    }

    // The Surface itself is transparent apart from its divider border, so any fill comes from
    // GradientBarContentLambda, which receives the brush, the content color and the palette.
    Surface(
        shape = ShapeTokens.cardLarge,
        color = Color.Transparent,
        border = BorderStroke(
            1.dp, s.divider
        ),
        content = {

            GradientBarContentLambda(gradient, contentColor, s)

        }
    )
}

@Composable
internal fun showPlanOption(
    selected: PlanTier,
    selector: PaywallPlanSelector,
    title: String,
    description: String,
    price: String,
    note: String,
    showBadge: Boolean,
    showCurrent: Boolean
) {
    val s = LocalPalette.current
    Surface(
        shape = ShapeTokens.card,
        color = s.surfaceCard,
        border = BorderStroke(
            1.dp, s.divider
        ),
        content = {

            PlanSelector(

                plan = selected,
                shownPlan = selector,
                proPrice = title,
                premiumPrice = description,
                proPeriod = price,
                premiumPeriod = note,
                premiumHighlighted = showBadge,
                showCurrent = showCurrent
            )
        }
    )
}

@Composable
private fun showLabeledValue(
    label: String,
    value: String,
    textAlign: TextAlign
) {
    // Emits two full-width Texts, the label and then the value, with one shared alignment, so the
    // calling column stacks them and the caller picks start or end for both.
    val s = LocalPalette.current

    Text(

        text = label,
        modifier = Modifier.fillMaxWidth(),
        color = s.textPrimary,
        textAlign = textAlign,
        style = TextStyles.sectionTitle

    )

    Text(

        text = value,
        modifier = Modifier.fillMaxWidth(),
        color = s.textSecondary,
        textAlign = textAlign,
        style = TextStyles.caption

    )
}

@Composable
private fun showPlanTile(
    plan: PlanTier,
    selected: Boolean,
    onClick: () -> Unit,
    label: String,
    value: String,
    isCurrentPlan: Boolean
) {
    val s = LocalPalette.current
    val density = LocalDensity.current
    // Large font scales move the price under the plan text
    val largeFontScale = density.fontScale > 1.3f
    // Max uses gold and every other tier uses marketGreen. The same accent colors the selected
    // radio button and the 7% alpha background of a selected row.
    val accent = if (plan == PlanTier.Max) s.gold else s.marketGreen
    // selectable with Role.RadioButton makes the whole row the click target and presents it to
    // accessibility as a radio option. For that reason the RadioButton's own onClick is null.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (selected) accent.copy(alpha = 0.07f) else Color.Transparent)
            .selectable(
                selected = selected, role = Role.RadioButton, onClick = onClick
            )
            .padding(14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = {

            RadioButton(
                selected = selected,
                onClick = null,
                modifier = Modifier.size(24.dp),
                colors = RadioButtonDefaults.colors(
                    selectedColor = accent,
                    unselectedColor = s.surfaceSecondary
                )
            )
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                content = {

                    Text(

                        text = plan.name,
                        color = s.textPrimary,
                        style = TextStyles.labelLarge
                    )

                    Text(

                        text = when (plan.ordinal) {
                            // Captions follow PlanTier declaration order, and any ordinal above 2
                            // throws NoWhenBranchMatchedException, so a new tier needs a caption
                            // here.
                            0 -> "Your daily ledger"
                            1 -> "Scan & keep every purchase"
                            2 -> "Guidance before you spend"
                            else -> throw NoWhenBranchMatchedException()
                        },
                        color = s.textSecondary,
                        style = TextStyles.caption

                    )
                    if (isCurrentPlan) {
                        Text(
                            text = "Current plan",
                            color = s.textPrimary,
                            style = TextStyles.labelMedium

                        )
                    }
                    if (largeFontScale) {
                        showLabeledValue(label = label, value = value, textAlign = TextAlign.Start)
                    }
                }
            )
            if (!largeFontScale) {
                // The label and value get their own end-aligned column, weighted 1.15 against the
                // text column's 1, only at font scales up to 1.3. At fontScale 1.5 they sit
                // start-aligned inside the text column instead.
                Column(
                    modifier = Modifier.weight(1.15f),
                    horizontalAlignment = Alignment.End,
                    content = {

                        showLabeledValue(label = label, value = value, textAlign = TextAlign.End)
                    }
                )
            }
        }
    )
}
