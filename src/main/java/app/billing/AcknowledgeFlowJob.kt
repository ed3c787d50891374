/*
 * Runs acknowledgePurchase on the IO dispatcher and returns its true/false outcome.
 */
package app.billing

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BillingManager.acknowledgeFlow(purchaseToken: String, isAcknowledged: Boolean): Boolean =
    withContext(Dispatchers.IO) { acknowledgePurchase(isAcknowledged, purchaseToken) }
