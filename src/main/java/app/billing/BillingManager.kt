/*
 * Connects the app to Google Play Billing, loads subscription prices for two product IDs into
 * StateFlows, starts the purchase flow, and restores or processes purchases. The billing client is
 * built once on demand with this object as its purchase listener, and `connectIfNeeded` re-enters
 * itself after setup to load product details and the subscriptions the account already owns.
 * Purchases from the listener, that owned-subscriptions query and restore all go through
 * `VerifyPurchaseAction`, then acknowledgement, then an entitlement refresh with the cached
 * session token. `launchPurchase` only works after `activityRef` is set and product details have
 * loaded, because it reads the cached `ProductDetails`.
 */
package app.billing

import android.app.Activity
import android.content.Context
import app.entitlement.EntitlementRepository
import app.receipt.SupabaseConfig
import signin.SessionManager
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.lang.ref.WeakReference

/**
 * Thin wrapper around the Google Play Billing library.
 *
 * Responsibilities:
 *  - Connect to BillingClient lazily.
 *  - Load subscription prices for display.
 *  - Launch subscription purchase flows.
 *  - Restore purchases.
 */
class BillingManager(
    internal val appContext: Context,
    internal val config: SupabaseConfig,
    internal val auth: SessionManager,
    internal val entitlements: EntitlementRepository,
    /** Builds the Play Billing client from its listener; null takes the library's own client. */
    private val playStore: ((PurchasesUpdatedListener) -> BillingClient)? = null,
) : BillingProvider, BillingClientWrapper, PurchasesUpdatedListener {
    /**
     * The SupervisorJob keeps one failed launched job, such as a throwing `handlePurchase`, from
     * cancelling the scope and every later launch.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * These Play product IDs are queried as subscriptions. A result equal to `maxProductId` fills
     * the max cache and flows, and any other result fills the pro ones.
     */
    internal val proProductId = "obrotec_pro"
    internal val maxProductId = "obrotec_max"

    /**
     * This is true only while `restorePurchases` runs, and its finally block resets it.
     */
    private val _isRestoring = MutableStateFlow(false)

    // -----------------------------------------------------------------------
    // Price state exposed as StateFlows for use in ViewModels
    // -----------------------------------------------------------------------

    private val _proPrice = MutableStateFlow<String?>(null)
    /**
     * Holds the formatted price of the first pricing phase of the pro monthly plan. It stays null
     * until loaded, or when no plan or phase is found.
     */
    val proPriceFlow: StateFlow<String?> = _proPrice.asStateFlow()

    private val _maxPrice = MutableStateFlow<String?>(null)
    /**
     * Holds the same first-phase monthly price for the max product.
     */
    val maxPriceFlow: StateFlow<String?> = _maxPrice.asStateFlow()

    private val _proAnnualPrice = MutableStateFlow<String?>(null)
    /**
     * Holds the pro annual first-phase price, chosen by `findBasePlan` with ANNUAL.
     */
    val proAnnualPriceFlow: StateFlow<String?> = _proAnnualPrice.asStateFlow()

    private val _maxAnnualPrice = MutableStateFlow<String?>(null)
    /**
     * Holds the max annual first-phase price.
     */
    val maxAnnualPriceFlow: StateFlow<String?> = _maxAnnualPrice.asStateFlow()

    private val _pricesLoaded = MutableStateFlow(false)
    /**
     * Turns true after a details pass over both products ends, even if some were skipped, or at
     * once when no client could be built, so the UI can stop waiting while prices are still null.
     */
    val pricesLoadedFlow: StateFlow<Boolean> = _pricesLoaded.asStateFlow()

    // -----------------------------------------------------------------------
    // BillingClient
    // -----------------------------------------------------------------------

    internal var billingClient: BillingClient? = null
    /**
     * Only the connection callbacks change this value. `awaitBillingReady` and
     * `queryActiveSubscriptions` read it to decide whether the client can be used.
     */
    internal var billingReady = false
    private var connectionAttempts = 0

    /**
     * A weak reference, so the manager does not keep a finished Activity alive. When it is unset
     * or cleared, `launchPurchase` fails at once.
     */
    var activityRef: WeakReference<Activity>? = null

    // Cached product details for price display
    private var proDetails: ProductDetails? = null
    /**
     * `connectIfNeeded` fills these fields and `launchPurchase` reads them, so no purchase can
     * start before details have loaded.
     */
    private var maxDetails: ProductDetails? = null

    // Most recent purchase seen, kept with its product ID
    @Volatile
    internal var pendingPurchase: PendingPurchase? = null

    // -----------------------------------------------------------------------
    // Initialisation
    // -----------------------------------------------------------------------

    @Synchronized
    fun getBillingClient(): BillingClient? {
        // The method is synchronized so that concurrent callers build only one client.
        // `runCatching` turns a build failure into null, so the next call tries again, and callers
        // treat null as billing being unavailable. A supplied `playStore` factory replaces the
        // builder, and either way this object receives purchase updates.
        if (billingClient == null) {
            runCatching {
                billingClient = playStore?.invoke(this) ?: BillingClient.newBuilder(appContext)
                    .setListener(this)
                    .enablePendingPurchases(
                        PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
                    )
                    .build()
            }
        }
        return billingClient
    }

    fun connectIfNeeded() {
        // There are three paths: no client means prices count as loaded, a connected client loads
        // details once, and otherwise a connection is started.
        val client = getBillingClient() ?: run {
            // Billing unavailable — nothing to load
            _pricesLoaded.value = true
            return
        }
        if (billingReady) {
            // Already connected — refresh price display if not yet populated
            if (!_pricesLoaded.value) {
                // Each product is queried on its own as SUBS. A product that returns no details
                // hits `continue`, which leaves its cache and flows as they were, and prices are
                // marked loaded after both products regardless.
                scope.launch {
                    for (productId in listOf(proProductId, maxProductId)) {
                        val params = QueryProductDetailsParams.newBuilder()
                            .setProductList(
                                listOf(
                                    QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(productId)
                                        .setProductType(BillingClient.ProductType.SUBS)
                                        .build()
                                )
                            )
                            .build()
                        val details = client.queryProductDetails(params)
                            .productDetailsList
                            ?.firstOrNull()
                            ?: continue
                        // For example, "obrotec_max" makes `isMax` true, so the details go to
                        // `maxDetails` and the two max flows.
                        val isMax = productId == maxProductId
                        if (isMax) maxDetails = details else proDetails = details
                        updateProductPrices(details, isMax)
                    }
                    _pricesLoaded.value = true
                }
            }
            return
        }
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    billingReady = true
                    // `billingReady` is now true, so re-entering takes the price-loading branch.
                    connectIfNeeded()
                    // This runs owned subscriptions, including ones bought while the app was
                    // closed, through `handlePurchase`.
                    queryActiveSubscriptions()
                }
            }
            override fun onBillingServiceDisconnected() {
                billingReady = false
                scope.launch {
                    // The reconnect waits 3000 ms and then tries again, with no limit on the
                    // number of tries.
                    delay(3000)
                    connectIfNeeded()
                }
            }
        })
    }

    // Polls until the client is connected or the timeout passes.
    internal suspend fun awaitBillingReady(timeoutMillis: Long): Boolean {
        // The loop uses wall-clock time. For example, a 5000 ms timeout allows about 50 checks at
        // 100 ms each, and the result is whatever `billingReady` is after the last check.
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (!billingReady && System.currentTimeMillis() < deadline) {
            delay(100L)
        }
        return billingReady
    }

    // -----------------------------------------------------------------------
    // Entitlement refresh (called from outside)
    // -----------------------------------------------------------------------

    suspend fun refreshEntitlements() {
        withContext(Dispatchers.IO) {
            // When there is no cached session token, the method returns quietly without
            // refreshing.
            val accessToken = auth.getCachedToken() ?: return@withContext
            entitlements.refreshEntitlement(accessToken)
        }
    }

    /** Refresh membership on demand (settings, paywall): the entitlement of the signed-in account. */
    override suspend fun refresh(): PurchaseResult {
        // The configuration check comes before the sign-in check. With a token present the result
        // is always `SuccessResult`, because the refresh returns nothing to inspect.
        if (!config.isConfigured) return NotConfigured
        if (auth.getCachedToken() == null) return FailureResult("Sign in to refresh your membership.")
        refreshEntitlements()
        return SuccessResult
    }

    // -----------------------------------------------------------------------
    // Purchase
    // -----------------------------------------------------------------------

    override suspend fun startPurchase(
        type: String,
        period: SubscriptionPeriod
    ): PurchaseLaunchResult = launchPurchase(type, period)

    /**
     * Launch the Play Store subscription purchase flow for the given tier.
     *
     * @param type     "pro" or "max"
     * @param period   MONTHLY or ANNUAL
     */
    override suspend fun launchPurchase(
        type: String,
        period: SubscriptionPeriod
    ): PurchaseLaunchResult {
        // The Activity is read before switching to Main, where `launchBillingFlow` is called.
        val activity = activityRef?.get()
            ?: return PurchaseLaunchFailed("Unable to launch Google Play Store purchase. Please try again.")
        return withContext(Dispatchers.Main) {
            val client = getBillingClient()
            // Any type other than "max", including unknown strings, uses the pro details.
            val details = if (type == "max") maxDetails else proDetails
            val plan = details?.let { findBasePlan(it, period) }
            // The same message is returned when the client could not be built, the details have
            // not loaded yet, or no plan matches the period.
            if (client == null || details == null || plan == null) {
                return@withContext PurchaseLaunchFailed("Unable to launch Google Play Store purchase. Please try again.")
            }

            val flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(
                    listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(details)
                            .setOfferToken(plan.offerToken)
                            .build()
                    )
                )
                .build()

            val result = client.launchBillingFlow(activity, flowParams)
            // OK only means the Play purchase screen opened. The outcome of the purchase arrives
            // later through `onPurchasesUpdated`.
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                PurchaseLaunchStarted
            } else {
                PurchaseLaunchFailed(result.debugMessage)
            }
        }
    }

    // -----------------------------------------------------------------------
    // Restore purchases
    // -----------------------------------------------------------------------

    override suspend fun restorePurchases(): RestoreResult = withContext(Dispatchers.IO) {
        _isRestoring.value = true
        try {
            val client = getBillingClient()
            connectIfNeeded()
            // A client that is missing or not ready within 5 s gives `NothingToRestore`, the same
            // result as owning nothing.
            if (client == null || !awaitBillingReady(5_000L)) {
                return@withContext NothingToRestore
            }

            // Each owned purchase becomes a `ProcessedPurchase`. In `syncPurchase` a purchase that
            // is already acknowledged counts as done, and otherwise it counts only if the
            // acknowledge call returns OK. The `else` branch covers any other `PurchaseResult`
            // type.
            val outcome = when (val history = queryPurchasesWithTimeout(client)) {
                is ErrorPurchaseResult -> RestoreFailed(history.reason)
                is OkPurchaseResult -> verifyPurchases(
                    history.purchases.map { purchase ->
                        ProcessedPurchase(purchase.purchaseToken, purchase.products, purchase.isAcknowledged)
                    },
                    isVerified = { token -> VerifyPurchaseAction(this@BillingManager, token)() },
                    syncPurchase = { token, acknowledged ->
                        acknowledged == true || client.acknowledgePurchase(
                            AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(token)
                                .build()
                        ).responseCode == BillingClient.BillingResponseCode.OK
                    }
                )
                else -> NothingToRestore
            }
            // Entitlements are refreshed only when at least one purchase passed verification.
            if (outcome is RestoreVerified) {
                refreshEntitlements()
            }
            outcome
        } finally {
            // This runs on early return, exceptions and cancellation, so the flag never stays
            // true.
            _isRestoring.value = false
        }
    }

    internal suspend fun queryPurchasesWithTimeout(client: BillingClient): PurchaseResult {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        // After 10 s the query is cancelled and gives null, which becomes the timeout error below.
        val result = withTimeoutOrNull<PurchaseResult>(10_000L) {
            val response = client.queryPurchasesAsync(params)
            if (response.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                OkPurchaseResult(response.purchasesList)
            } else {
                ErrorPurchaseResult(response.billingResult.debugMessage)
            }
        }
        return result ?: ErrorPurchaseResult("Timed out querying Google Play purchases.")
    }

    internal suspend fun verifyPurchases(
        purchases: List<ProcessedPurchase>,
        isVerified: suspend (String) -> Boolean,
        syncPurchase: suspend (String, Boolean?) -> Boolean
    ): RestoreResult {
        // An empty list never calls `isVerified` or `syncPurchase`.
        if (purchases.isEmpty()) {
            return NothingToRestore
        }
        // Collects the tokens of purchases that passed `isVerified` but whose `syncPurchase`
        // returned false. For example, with three purchases of which two verify and one of those
        // fails to acknowledge, the result is `RestoreVerified(2, [that token])`.
        val unverifiedTokens = ArrayList<String>()
        var verifiedCount = 0
        for (purchase in purchases) {
            if (!isVerified(purchase.purchaseToken)) {
                continue
            }
            verifiedCount++
            val productId = purchase.productIds.firstOrNull()
            if (productId != null && !purchase.purchaseToken.isBlank()) {
                // After the loop this holds the last verified purchase that has a product ID and a
                // non-blank token.
                pendingPurchase = PendingPurchase(productId, purchase.purchaseToken)
            }
            if (!syncPurchase(purchase.purchaseToken, purchase.isAcknowledged)) {
                unverifiedTokens.add(purchase.purchaseToken)
            }
        }
        if (verifiedCount != 0) {
            return RestoreVerified(verifiedCount, unverifiedTokens)
        }
        // When nothing verified, the message depends on sign-in, since verification without a
        // session token cannot succeed.
        return if (auth.getCachedToken() != null) {
            RestoreFailed("Couldn't verify your Google Play subscriptions. Try again.")
        } else {
            RestoreFailed("Sign in to your account so your Google Play subscriptions can be verified.")
        }
    }

    // -----------------------------------------------------------------------
    // Purchase updates listener
    // -----------------------------------------------------------------------

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Only OK responses with a list are handled, so user cancellations and errors are ignored.
        // The purchases are processed one after another in a single coroutine.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            scope.launch { purchases.forEach { handlePurchase(it) } }
        }
    }

    internal fun queryActiveSubscriptions() {
        val client = billingClient
        // The query is skipped until the client exists and setup has reported OK.
        if (client == null || !billingReady) {
            return
        }
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        // This callback form of the query hands OK results to `handlePurchase` on the manager's
        // scope.
        client.queryPurchasesAsync(params) { result, purchases ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                scope.launch { purchases.forEach { handlePurchase(it) } }
            }
        }
    }

    /**
     * The purchase is recorded as pending even before verification. An unverified purchase is
     * neither acknowledged nor refreshed.
     */
    internal suspend fun handlePurchase(purchase: Purchase) {
        val productId = purchase.products.firstOrNull()
        if (productId != null && !purchase.purchaseToken.isBlank()) {
            pendingPurchase = PendingPurchase(productId, purchase.purchaseToken)
        }
        val verified = withContext(Dispatchers.IO) {
            VerifyPurchaseAction(this@BillingManager, purchase.purchaseToken)()
        }
        if (!verified) return

        val token = purchase.purchaseToken
        val acknowledged = purchase.isAcknowledged
        withContext(Dispatchers.IO) {
            // Already-acknowledged purchases are skipped, and the result of the acknowledge call
            // is not checked.
            if (!acknowledged) {
                getBillingClient()?.acknowledgePurchase(
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(token)
                        .build()
                )
            }
        }

        // The entitlement refresh needs the cached session token, and without one it is skipped.
        val accessToken = auth.getCachedToken() ?: return
        entitlements.refreshEntitlement(accessToken)
    }

    // -----------------------------------------------------------------------
    // Helpers
    // -----------------------------------------------------------------------

    private fun updateProductPrices(details: ProductDetails, isMax: Boolean) {
        // Each plan's price is its first pricing phase. Because `findBasePlan` falls back to the
        // first plan, a product with only a "monthly" plan shows that same price as its annual
        // price.
        val monthlyPlan = findBasePlan(details, SubscriptionPeriod.MONTHLY)
        val annualPlan = findBasePlan(details, SubscriptionPeriod.ANNUAL)

        val monthlyPrice = monthlyPlan
            ?.pricingPhases
            ?.pricingPhaseList
            ?.firstOrNull()
            ?.formattedPrice

        val annualPrice = annualPlan
            ?.pricingPhases
            ?.pricingPhaseList
            ?.firstOrNull()
            ?.formattedPrice

        // A null price overwrites any earlier value in that flow.
        if (isMax) {
            _maxPrice.value = monthlyPrice
            _maxAnnualPrice.value = annualPrice
        } else {
            _proPrice.value = monthlyPrice
            _proAnnualPrice.value = annualPrice
        }
    }

    private fun findBasePlan(
        details: ProductDetails,
        period: SubscriptionPeriod
    ): ProductDetails.SubscriptionOfferDetails? {
        // Returns null only when the offer list is null or empty.
        val plans = details.subscriptionOfferDetails ?: return null
        val preferred = if (period == SubscriptionPeriod.ANNUAL) "annual" else "monthly"
        // Match by base plan ID first
        val byId = plans.firstOrNull { it.basePlanId.contains(preferred, ignoreCase = true) }
        if (byId != null) return byId
        // Fallback: match by billing period in any pricing phase
        val preferredPeriod = if (period == SubscriptionPeriod.ANNUAL) "P1Y" else "P1M"
        // If no pricing phase has the wanted period, the first entry in the list is used as a last
        // resort.
        return plans.firstOrNull { plan ->
            plan.pricingPhases.pricingPhaseList.any { it.billingPeriod == preferredPeriod }
        } ?: plans.firstOrNull()
    }
}
