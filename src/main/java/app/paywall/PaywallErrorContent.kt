/*
 * Composable lambda object that draws ErrorText from the captured message and color, forwarding
 * the captured changed bits with bit 1 set through updateChangedFlags.
 */
package app.paywall

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Color
import app.components.ErrorText

class PaywallErrorContent(
    private val changed: Int,
    private val color: Color,
    private val message: String,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        ErrorText(message, color, composer, updateChangedFlags(changed or 1))
    }

}
