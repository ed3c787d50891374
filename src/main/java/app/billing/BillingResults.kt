package app.billing

/**
 * What a billing, checkout, restore or refresh call gives back. The paywall shows any of them
 * through its `error` state, so each carries the message it shows (null: nothing to say).
 */
interface PurchaseResult {
    val message: String? get() = null
}

/** What a restore of Google Play purchases gives back. */
interface RestoreResult : PurchaseResult

/** What starting a Google Play purchase sheet gives back. */
interface PurchaseLaunchResult : PurchaseResult

data class FailureResult(override val message: String?) : RestoreResult, PurchaseLaunchResult

/** A refresh or restore that went through. */
object SuccessResult : RestoreResult {
    override val message get() = "Membership refreshed."
}

/** The backend is not set up on this build. */
object NotConfigured : PurchaseResult {
    override val message get() = "Membership sync is not configured."
}

/** A checkout that started: the Play sheet opened, or the provider's checkout page. */
data class PurchaseSuccess(override val message: String? = null) : PurchaseResult

object PurchaseLaunchStarted : PurchaseLaunchResult

data class PurchaseLaunchFailed(override val message: String?) : PurchaseLaunchResult

object NothingToRestore : RestoreResult {
    override val message get() = "No active Google Play subscriptions found."
}

data class RestoreFailed(override val message: String?) : RestoreResult

data class RestoreVerified(val count: Int, val failedAckTokens: List<String>) : RestoreResult {
    override val message get() = "Restored $count purchase(s)."
}

/** A Play purchase as the restore checks it. */
data class ProcessedPurchase(val purchaseToken: String, val productIds: List<String>, val isAcknowledged: Boolean)

/** The most recent Play purchase, kept with its product id. */
data class PendingPurchase(val productId: String, val token: String)

enum class SubscriptionPeriod { MONTHLY, ANNUAL }

enum class PaymentProvider { PAYPAL, PAYMONGO, GOOGLE_PLAY }

/** Google Play purchases as the paywall starts and restores them; BillingManager implements it. */
interface BillingProvider {
    suspend fun startPurchase(type: String, period: SubscriptionPeriod): PurchaseLaunchResult

    suspend fun launchPurchase(type: String, period: SubscriptionPeriod): PurchaseLaunchResult

    suspend fun restorePurchases(): RestoreResult
}

/** The billing side the paywall and settings hold: restore purchases, refresh membership. */
interface BillingClientWrapper {
    suspend fun restorePurchases(): PurchaseResult

    suspend fun refresh(): PurchaseResult
}
