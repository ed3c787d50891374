/*
 * Renders one of four settings or advisor elements chosen by kind. The same untyped theme and
 * content slots are cast differently per branch, so callers must pair each kind with matching
 * types. In every branch, enabled switches the look between an active and a muted state. For the
 * insight card, enabled instead controls visibility. The last kind also needs an ActionChipScope
 * passed to invoke.
 */
package advisor.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.advisor.AdvisorInsight
import app.settings3.DescribedOption
import app.settings3.LabeledOption
import app.press.AppPalette
import app.press.AppTypography
import app.ui.compose.enterAnimationSpec
import chips.ActionChip
import chips.ActionChipScope

// kind 0: insight card, 1: described option row, 2: labeled option row, else: action chip
internal class InsightCardLambda(private val kind: Int, private val enabled: Boolean, private val theme: Any, private val content: Any) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: Any? = null) {
        when (kind) {
            0 -> {
                val insight = content as AdvisorInsight
                val palette = theme as AppPalette
                // Warnings are tinted with danger and other insights with market green, both at
                // 45% alpha.
                val tint = if (insight.isWarning) palette.danger.copy(alpha = 0.45f) else palette.marketGreen.copy(alpha = 0.45f)
                // The card fades in with enterAnimationSpec when enabled turns true. No exit is
                // given, so AnimatedVisibility's default exit applies when it turns false.
                AnimatedVisibility(
                    visible = enabled,
                    enter = fadeIn(enterAnimationSpec()),
                    label = "todayInsightCard",
                ) { InsightCardContent(palette, tint, insight) }
            }
            1 -> {
                val option = content as DescribedOption
                val palette = theme as AppPalette
                // When enabled, the title is drawn in accent and the description in primary color.
                // Otherwise both are drawn in the secondary color.
                Text(
                    text = option.title,
                    color = if (enabled) palette.accent else palette.textSecondary,
                    fontWeight = FontWeight.SemiBold,
                    style = AppTypography.title,
                )
                Spacer(Modifier.width(14.dp))
                Text(
                    text = option.description,
                    color = if (enabled) palette.textPrimary else palette.textSecondary,
                    style = AppTypography.body,
                )
            }
            2 -> {
                val palette = theme as AppPalette
                Text(
                    text = (content as LabeledOption).label,
                    color = if (enabled) palette.textPrimary else palette.textSecondary,
                    fontWeight = if (enabled) FontWeight.SemiBold else FontWeight.Normal,
                    style = AppTypography.body,
                )
            }
            else -> {
                // The label comes from a composable lambda called during composition, so it is
                // re-evaluated on recomposition. A blank label such as "  " makes check throw
                // IllegalStateException.
                val label = (content as @Composable () -> String)()
                check(label.isNotBlank()) { "Label must not be blank" }
                // In this branch scope must be an ActionChipScope, and the default null fails the
                // cast. theme carries the click callback.
                ActionChip(label, enabled, scope as ActionChipScope, theme as () -> Unit)
            }
        }
    }
}
