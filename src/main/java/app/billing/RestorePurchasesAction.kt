/*
 * Restores Google Play subscriptions in four steps: make sure billing is connected, query
 * purchases with a timeout, verify the kept purchases through the billing manager, and refresh the
 * local entitlement when a cached auth token exists. The internal outcomes are mapped at the end
 * to SuccessResult or a FailureResult with a user-facing message. With no billing client,
 * NothingToRestore is returned directly and skips that mapping.
 */
package app.billing

import android.util.Log
import org.json.JSONObject

internal class RestorePurchasesAction(
    private val repository: BillingManager,
) {

    suspend operator fun invoke(): RestoreResult {
        val client = repository.billingClient ?: return NothingToRestore
        if (!repository.billingReady) {
            repository.connectIfNeeded()
            // Waits up to 10,000 ms for readiness after the connect request; on timeout no query
            // is made.
            if (!repository.awaitBillingReady(10_000)) {
                return FailureResult(
                    "Unable to connect to Google Play Store."
                )
            }
        }

        val snapshot = repository.queryPurchasesWithTimeout(
            client
        )
        val result = when (snapshot) {
            is ErrorPurchaseResult -> {
                RestoreFailed(
                    snapshot.reason
                )
            }

            is OkPurchaseResult -> {
                // A missing purchaseState defaults to 1, so only records that explicitly carry 4
                // are dropped; a missing acknowledged flag counts as true.
                val records = snapshot.purchases
                    .filter { purchase ->
                        JSONObject(purchase.originalJson).optInt(
                            "purchaseState",
                            1
                        ) != 4
                    }
                    .map { purchase ->
                        ProcessedPurchase(
                            purchaseToken = purchase.purchaseToken,
                            productIds = purchase.products,
                            isAcknowledged = JSONObject(purchase.originalJson).optBoolean(
                                "acknowledged",
                                true
                            ),
                        )
                    }
                // fetchProduct serves as the per-purchase check; the sync callback passes
                // acknowledged == true, so a null flag becomes false.
                val verified = repository.verifyPurchases(
                    purchases = records,
                    isVerified =
                        repository::fetchProduct,
                    syncPurchase =
                        { token, acknowledged -> repository.acknowledgeFlow(token, acknowledged == true) },
                )
                // The pending purchase is cleared only when nothing was verified and the query
                // returned no purchases at all; if purchases came back but were filtered out or
                // unverified, it is kept.
                if (
                    verified is NothingToRestore &&
                    snapshot.purchases.isEmpty()
                ) {
                    repository.pendingPurchase = null
                }
                verified
            }
            else -> NothingToRestore
        }

        // Both verified and nothing-to-restore outcomes refresh the entitlement; failures skip it.
        if (result !is RestoreFailed) {
            val account = repository.auth
                .getCachedToken()
            // Without a token the refresh is skipped, and only a verified restore logs a warning.
            if (account == null) {
                if (result is RestoreVerified) {
                    Log.w(
                        "GooglePlayBilling",
                        "Restore verified " +
                            "${result.count} " +
                            "purchase(s) but no " +
                            "auth token; local " +
                            "entitlement not " +
                            "refreshed."
                    )
                }
            } else {
                repository.entitlements
                    .refreshEntitlement(
                        account
                    )
            }
        }

        // The else branch covers the remaining outcomes, such as RestoreFailed, and passes their
        // message on.
        return when (result) {
            is RestoreVerified -> SuccessResult
            is NothingToRestore -> {
                FailureResult(
                    "No active Google Play " +
                        "subscriptions found."
                )
            }

            else -> {
                FailureResult(
                    result.message
                )
            }
        }
    }
}
