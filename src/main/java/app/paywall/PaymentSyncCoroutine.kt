/*
 * Starts an entitlement sync when a PayPal return is flagged pending and no sync is running;
 * isCheckoutInProgress stops a second return from starting an overlapping sync.
 */
package app.paywall

import app.preferences.AppPreferences
import kotlinx.coroutines.flow.first

suspend fun PaywallViewModel.paymentSync() {
        val returnedTier = try {
            (payPalReturn as AppPreferences).paypalReturnPending.first()
        } catch (_: Throwable) {
            // A failed read counts as no pending return, so nothing syncs.
            false
        }
        when {
            !returnedTier || isCheckoutInProgress -> {}
            else -> {
                isCheckoutInProgress = true
                checkoutState.value = SyncState.Syncing
                entitlementSync.syncWithRetry {
                    // The sync is over, found or not: a later return may sync again.
                    isCheckoutInProgress = false
                    checkoutState.value = SyncState.Idle
                }
            }
        }
    }
