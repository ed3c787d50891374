/*
 * Holds the successful Play query's returned list of owned subscription purchases.
 */
package app.billing

import com.android.billingclient.api.Purchase

data class OkPurchaseResult(val purchases: List<Purchase>) : PurchaseResult {
    override fun toString(): String = "Ok(purchases=$purchases)"
}
