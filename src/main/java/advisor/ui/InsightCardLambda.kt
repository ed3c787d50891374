package advisor.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.settings3.DescribedOption
import app.settings3.LabeledOption
import app.press.AppPalette
import app.press.AppTypography
import chips.ActionChip
import chips.ActionChipScope

// kind 1: described option row, 2: labeled option row, else: action chip
internal class InsightCardLambda(private val kind: Int, private val enabled: Boolean, private val theme: Any, private val content: Any) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: Any? = null) {
        when (kind) {
            1 -> {
                val option = content as DescribedOption
                val palette = theme as AppPalette
                // When enabled, the title uses accent and the description primary. Otherwise both
                // use secondary.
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
                // The label lambda is composable and runs again on every recomposition.
                val label = (content as @Composable () -> String)()
                // A blank label throws IllegalStateException before the chip is drawn.
                check(label.isNotBlank()) { "Label must not be blank" }
                // In this kind, theme holds the click callback rather than a palette.
                ActionChip(label, enabled, scope as ActionChipScope, theme as () -> Unit)
            }
        }
    }
}
