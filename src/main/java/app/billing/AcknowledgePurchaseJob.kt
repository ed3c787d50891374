/*
 * Acknowledges a Google Play purchase token through the manager's BillingClient and returns
 * success as a Boolean. A purchase already marked acknowledged returns true at once. A missing
 * client, a non-OK response or a timeout returns false and logs a warning that shows only the
 * token's first eight characters.
 */
package app.billing

import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun BillingManager.acknowledgePurchase(
    alreadyAcknowledged: Boolean,
    purchaseToken: String,
): Boolean {
    if (alreadyAcknowledged) return true
    val client = billingClient ?: run {
        Log.w("GooglePlayBilling", "Cannot acknowledge ${purchaseToken.take(8)}…: BillingClient unavailable.")
        return false
    }
    // Null here means no callback arrived within ten seconds, which the log reports as "timed
    // out".
    val result = withTimeoutOrNull(10_000L) {
        client.acknowledgeContinuation(
            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build(),
        )
    }
    // A present result still fails unless its code is OK.
    val ok = result != null && result.responseCode == BillingClient.BillingResponseCode.OK
    if (!ok) {
        Log.w(
            "GooglePlayBilling",
            "Acknowledgement failed for ${purchaseToken.take(8)}…: ${result?.debugMessage?.takeIf { it.isNotBlank() } ?: "timed out"}",
        )
    }
    return ok
}
