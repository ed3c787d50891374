/*
 * Composable lambda object that draws OptionCard from its captured title, subtitle, enabled flag,
 * click handler, modifier and loading flag. It forwards the captured changed bits with bit 1 set
 * and passes the defaults mask through unchanged.
 */
package app.paywall

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.components.OptionCard

class PaywallSignInContent(
    private val title: String,
    private val subtitle: String,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    private val loading: Boolean,
    private val changed: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        OptionCard(title, subtitle, enabled, onClick, modifier, loading, composer, updateChangedFlags(changed or 1), defaults)
    }
}
