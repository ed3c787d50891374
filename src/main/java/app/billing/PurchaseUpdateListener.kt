/*
 * Receives BillingClient query callbacks and writes their results into the owning BillingManager's
 * shared state. Product-details responses fill cachedDetails or pendingDetails, which
 * launchPurchaseFlow later reads. Purchase-query responses clear pendingPurchase when nothing is
 * active and hand active purchases to processPurchaseList.
 */
package app.billing

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryProductDetailsResult
import kotlinx.coroutines.launch

/**
 * Handles product-details and purchase-query callbacks on behalf of the owning [BillingManager].
 */
internal class PurchaseUpdateListener(
    private val repo: BillingManager,
) : ProductDetailsResponseListener, PurchasesResponseListener {

    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        response: QueryProductDetailsResult,
    ) {
        // On a non-OK result no details are stored, but the loaded flag below is still set.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val productDetailsList = response.productDetailsList
            val unfetchedProducts = response.unfetchedProductList
            if (unfetchedProducts.isNotEmpty()) {
                Log.w("GooglePlayBilling", "Unfetched Play products: " + unfetchedProducts.joinToString(transform = ProductIdMapper))
            }
            for (details in productDetailsList) {
                val productId = details.productId
                // Only the pro and max ids are kept, and any other returned product is ignored.
                // The flag passed to applyProductDetails is true only for max.
                if (productId == repo.proProductId) {
                    repo.cachedDetails = details
                    repo.applyProductDetails(details, false)
                } else if (productId == repo.maxProductId) {
                    repo.pendingDetails = details
                    repo.applyProductDetails(details, true)
                }
            }
        }
        // This is set on every response, even a failed one, so it marks completion rather than
        // success.
        repo.productDetailsLoaded.value = true
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Pending purchases are dropped here because processPurchaseList does no filtering of
            // its own.
            val activePurchases = purchases.filter { it.purchaseState != Purchase.PurchaseState.PENDING }
            if (activePurchases.isEmpty()) {
                repo.pendingPurchase = null
            }
            // This is launched rather than called, because processPurchaseList suspends and this
            // callback does not.
            repo.scope.launch { repo.processPurchaseList(activePurchases) }
        }
    }
}
