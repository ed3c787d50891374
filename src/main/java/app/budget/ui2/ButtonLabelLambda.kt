/*
 * Chooses one composable body by the integer fixed at construction: 0 draws an accent-coloured
 * Clear filters label, 1 shows the consent banner, and any other value draws a Delete entry label.
 * The companion holds one ready instance per variant. No branch reads scope.
 */
package app.budget.ui2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.press.PaletteLocal
import app.ui.compose.showConsentBanner

// Button labels and list items selected by [variant].
internal class ButtonLabelLambda(private val variant: Int) {

    @Composable
    operator fun invoke(scope: Any) {
        when (variant) {
            0 -> {
                val palette = PaletteLocal.current
                Text("Clear filters", color = palette.accent)
            }
            1 -> {
                showConsentBanner(null)
            }
            else -> {
                Text("Delete entry", fontWeight = S0.t_2.v)
            }
        }
    }

    companion object {
        val CLEAR_FILTERS = ButtonLabelLambda(0)
        val CONSENT_BANNER = ButtonLabelLambda(1)
        val DELETE_ENTRY = ButtonLabelLambda(2)
    }
}
