package app.paywall

import app.lambdas2.DispatchLambda
import kotlinx.coroutines.flow.first

suspend fun PaywallViewModel.paymentSync() {
        val returnedTier = try {
            payPalReturn.settings.first()
        } catch (_: Throwable) {
            false
        }
        when {
            // A failed read counts as no return; the flag prevents a second concurrent sync.
            !returnedTier || isCheckoutInProgress -> {}
            else -> {
                isCheckoutInProgress = true
                checkoutState.value = SyncState.Syncing
                entitlementSync.syncWithRetry(DispatchLambda(this, 10))
            }
        }
    }
