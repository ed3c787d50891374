/*
 * Composable lambda object that draws SignInPrompt from the captured sign-in action, loading flag
 * and color, passing updateChangedFlags(1) as the changed bits whatever flags it is invoked with.
 */
package app.paywall

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Color
import app.components.SignInPrompt

class PaywallBannerContent(
    private val signInAction: GoogleSignInAction,
    private val loading: Boolean,
    private val color: Color,
    changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        SignInPrompt(signInAction, loading, color, composer, updateChangedFlags(1))
    }
}
