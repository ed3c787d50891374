/*
 * Composable lambda object that draws SignInStep from eight captured values, passed in constructor
 * order. The back action is a PaywallActionLambda and the email-code action is a
 * PaywallLoadAction, so both can serve directly as no-argument click handlers.
 */
package app.paywall

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.components.SignInStep

class PaywallFooterContent(
    private val loading: Boolean,
    private val configured: Boolean,
    private val disabled: Boolean,
    private val expanded: Boolean,
    private val errorMessage: String?,
    private val signInAction: GoogleSignInAction,
    private val onEmailSignIn: PaywallLoadAction,
    private val onBack: PaywallActionLambda,
    changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        SignInStep(loading, configured, disabled, expanded, errorMessage, signInAction, onEmailSignIn, onBack, composer, updateChangedFlags(1))
    }
}
