/*
 * Passes every purchase, in list order, to handlePurchase without filtering.
 */
package app.billing

import com.android.billingclient.api.Purchase

internal suspend fun BillingManager.processPurchaseList(
    details: List<Purchase>,
) {
    details.forEach { purchase ->
        handlePurchase(purchase)
    }
}
