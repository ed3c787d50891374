package app.settings3

import app.billing.FailureResult
import app.billing.NotConfigured
import app.billing.SuccessResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Refreshes the entitlement from the billing backend on demand and reports the result.
 *
 * Sets the loading state while in flight and writes the outcome into the error message state
 * ("Membership refreshed." / "No active membership found." or a failure message). Does nothing
 * while a refresh is already running.
 */
class MembershipRefresher(
    private val viewModel: SettingsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val loadingState = viewModel.loadingState
        val errorMessageState = viewModel.errorMessageState
        // A refresh already in flight wins; a second call returns without touching either state.
        if (loadingState.value) return
        loadingState.value = true
        // Clears the previous outcome so a stale message is not shown during the new refresh.
        errorMessageState.value = null
        try {
            when (val result = viewModel.billingController.refresh()) {
                SuccessResult -> {
                    // Read after the refresh so the message reflects the stored entitlement as it
                    // now stands; first() takes a single snapshot.
                    val entitlement = viewModel.preferences.entitlementFlow.first()
                    val message = if (entitlement.isActive(System.currentTimeMillis())) {
                        "Membership refreshed."
                    } else {
                        "No active membership found."
                    }
                    errorMessageState.value = message
                }
                NotConfigured -> {
                    errorMessageState.value = "Membership sync is not configured."
                }
                is FailureResult -> {
                    errorMessageState.value = result.message ?: "Could not refresh membership."
                }
                else -> {
                    errorMessageState.value = null
                }
            }
        } finally {
            // Runs even if refresh throws or the coroutine is cancelled, so loading never stays
            // stuck on.
            loadingState.value = false
        }
    }
}
