package app.paywall

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.billing.FailureResult
import kotlinx.coroutines.launch

/**
 * Step 1 of 2: signs in with Google (the token exchange with the backend), then resumes the
 * checkout of the plan picked before signing in.
 */
class GoogleSignInAction(
    private val viewModel: PaywallViewModel,
    private val context: Context,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            val session = viewModel.authRepository.signIn(context)
            if (session.isSuccess) {
                viewModel.subscribeAfterDelay()
            } else {
                viewModel.errorState.value = FailureResult("Google sign-in didn't finish. Try again.")
            }
        }
    }
}
