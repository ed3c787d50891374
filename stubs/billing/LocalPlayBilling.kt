/*
 * STAND-IN for Google Play's billing service (the Play Store app behind the Play Billing
 * library), which cannot run on the JVM. The app's BillingManager gets this client instead of the
 * library's own one (SwitchingProvider hands it in). It lists the two subscriptions the app sells,
 * obrotec_pro and obrotec_max, with monthly and annual base plans and their prices, and it answers
 * unpaid: the purchase sheet opens and is closed without a purchase, so no purchase ever
 * completes as paid. Only test code may hand in a sheet of its own (sheet) that completes one;
 * such a sheet records the purchase Play "issued" (purchases), which the backend stand-in's
 * google_play_verify accepts (isIssued).
 */
package billing

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingConfigResponseListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ExternalOfferAvailabilityListener
import com.android.billingclient.api.ExternalOfferInformationDialogListener
import com.android.billingclient.api.ExternalOfferReportingDetailsListener
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.InAppMessageResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject

object LocalPlayBilling : (PurchasesUpdatedListener) -> BillingClient {
    /** productId to (base plan id, billing period, price in micros, formatted price). */
    private val catalog = mapOf(
        "obrotec_pro" to listOf(Plan("pro-monthly", "P1M", 149_000_000, "₱149.00"), Plan("pro-annual", "P1Y", 1_490_000_000, "₱1,490.00")),
        "obrotec_max" to listOf(Plan("max-monthly", "P1M", 299_000_000, "₱299.00"), Plan("max-annual", "P1Y", 2_990_000_000, "₱2,990.00")),
    )

    private data class Plan(val basePlanId: String, val period: String, val micros: Long, val formatted: String)

    /** Play's purchase sheet for a product, opened over the activity; it tells the app's listener how it ended. */
    fun interface Sheet {
        fun open(activity: Activity, productId: String, listener: PurchasesUpdatedListener)
    }

    /** The sheet is closed without paying. */
    val unpaid = Sheet { _, _, listener -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "No payment was made."), null) }

    /** The sheet a purchase opens: [unpaid]; only test code hands in another. */
    @Volatile
    var sheet: Sheet = unpaid

    /** Purchases this "Play" issued: purchase token to its purchase. */
    val purchases = ConcurrentHashMap<String, Purchase>()

    /** Whether this Play issued the purchase token (what the backend's google_play_verify asks Play). */
    fun isIssued(purchaseToken: String): String? = purchases[purchaseToken]?.products?.firstOrNull()

    override fun invoke(listener: PurchasesUpdatedListener): BillingClient = Client(listener)

    private fun result(code: Int, message: String = "") =
        BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build()

    private fun details(productId: String): ProductDetails {
        val offers = JSONArray()
        catalog.getValue(productId).forEach { plan ->
            offers.put(
                JSONObject().put("basePlanId", plan.basePlanId).put("offerIdToken", "offer-${plan.basePlanId}")
                    .put("offerTags", JSONArray())
                    .put(
                        "pricingPhases",
                        JSONArray().put(
                            JSONObject().put("priceAmountMicros", plan.micros).put("priceCurrencyCode", "PHP")
                                .put("formattedPrice", plan.formatted).put("billingPeriod", plan.period)
                                .put("recurrenceMode", 1).put("billingCycleCount", 0),
                        ),
                    ),
            )
        }
        val json = JSONObject().put("productId", productId).put("type", "subs")
            .put("title", productId).put("name", productId).put("description", productId)
            .put("skuDetailsToken", "details-$productId").put("subscriptionOfferDetails", offers)
        // ProductDetails is only built from Play's JSON; its constructor is not public.
        return ProductDetails::class.java.getDeclaredConstructor(String::class.java)
            .apply { isAccessible = true }.newInstance(json.toString())
    }

    private class Client(private val listener: PurchasesUpdatedListener) : BillingClient() {
        private val main = Handler(Looper.getMainLooper())
        private var connected = false

        override fun getConnectionState() = if (connected) ConnectionState.CONNECTED else ConnectionState.DISCONNECTED
        override fun isReady() = connected
        override fun isFeatureSupported(feature: String) = result(BillingResponseCode.OK)

        override fun startConnection(stateListener: BillingClientStateListener) {
            connected = true
            main.post { stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)) }
        }

        override fun endConnection() {
            connected = false
        }

        override fun queryProductDetailsAsync(params: QueryProductDetailsParams, detailsListener: ProductDetailsResponseListener) {
            // zza() is the params' product list, each product's zza() its id (the library's own accessors).
            val ids = params.zza().map { (it as QueryProductDetailsParams.Product).zza() }
            detailsListener.onProductDetailsResponse(result(BillingResponseCode.OK), ids.filter { it in catalog }.map { details(it) })
        }

        override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
            val product = (params.zzh().first() as BillingFlowParams.ProductDetailsParams).zza()
            main.post { sheet.open(activity, product.productId, listener) }
            return result(BillingResponseCode.OK)
        }

        override fun queryPurchasesAsync(params: QueryPurchasesParams, purchasesListener: PurchasesResponseListener) {
            purchasesListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), purchases.values.toList())
        }

        override fun queryPurchasesAsync(productType: String, purchasesListener: PurchasesResponseListener) =
            queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(), purchasesListener)

        override fun acknowledgePurchase(params: AcknowledgePurchaseParams, ackListener: AcknowledgePurchaseResponseListener) {
            val purchase = purchases[params.purchaseToken]
            if (purchase == null) {
                ackListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED))
                return
            }
            val json = JSONObject(purchase.originalJson).put("acknowledged", true)
            purchases[params.purchaseToken] = Purchase(json.toString(), "")
            ackListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK))
        }

        private fun unsupported() = result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Not offered by the stand-in")
        override fun consumeAsync(params: ConsumeParams, l: ConsumeResponseListener) = l.onConsumeResponse(unsupported(), params.purchaseToken)
        override fun showAlternativeBillingOnlyInformationDialog(a: Activity, l: AlternativeBillingOnlyInformationDialogListener) = unsupported()
        override fun showExternalOfferInformationDialog(a: Activity, l: ExternalOfferInformationDialogListener) = unsupported()
        override fun showInAppMessages(a: Activity, p: InAppMessageParams, l: InAppMessageResponseListener) = unsupported()
        override fun createAlternativeBillingOnlyReportingDetailsAsync(l: AlternativeBillingOnlyReportingDetailsListener) = l.onAlternativeBillingOnlyTokenResponse(unsupported(), null)
        override fun createExternalOfferReportingDetailsAsync(l: ExternalOfferReportingDetailsListener) = l.onExternalOfferReportingDetailsResponse(unsupported(), null)
        override fun getBillingConfigAsync(p: GetBillingConfigParams, l: BillingConfigResponseListener) = l.onBillingConfigResponse(unsupported(), null)
        override fun isAlternativeBillingOnlyAvailableAsync(l: AlternativeBillingOnlyAvailabilityListener) = l.onAlternativeBillingOnlyAvailabilityResponse(unsupported())
        override fun isExternalOfferAvailableAsync(l: ExternalOfferAvailabilityListener) = l.onExternalOfferAvailabilityResponse(unsupported())
        override fun queryPurchaseHistoryAsync(p: QueryPurchaseHistoryParams, l: PurchaseHistoryResponseListener) = l.onPurchaseHistoryResponse(unsupported(), null)
        override fun queryPurchaseHistoryAsync(t: String, l: PurchaseHistoryResponseListener) = l.onPurchaseHistoryResponse(unsupported(), null)
        override fun querySkuDetailsAsync(p: SkuDetailsParams, l: SkuDetailsResponseListener) = l.onSkuDetailsResponse(unsupported(), null)
    }
}
