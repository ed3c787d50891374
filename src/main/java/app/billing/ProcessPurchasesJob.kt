/*
 * Hands each non-pending purchase to handlePurchase in list order and skips pending ones silently.
 */
package app.billing

import com.android.billingclient.api.Purchase

internal suspend fun BillingManager.processPurchases(
    purchases: List<Purchase>,
) {
    purchases.forEach { purchase ->
        if (purchase.purchaseState == Purchase.PurchaseState.PENDING) return@forEach
        handlePurchase(purchase)
    }
}
