/*
 * Restores purchases through billing and always writes the outcome to errorState, success
 * included; a success also resets checkoutState to Idle.
 */
package app.paywall

import app.billing.FailureResult
import app.billing.SuccessResult
import java.util.concurrent.CancellationException

suspend fun PaywallViewModel.restorePurchases() {
        val result = try {
            billing.restorePurchases()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops.
            throw e
        } catch (_: Throwable) {
            FailureResult(message = "Restore didn't go through. Try again.")
        }
        when (result) {
            is SuccessResult -> checkoutState.value = SyncState.Idle

            else -> {}
        }
        errorState.value = result
    }
