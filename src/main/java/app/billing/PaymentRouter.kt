package app.billing

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.receipt.RequestSender
import app.receipt.SupabaseConfig
import org.json.JSONObject
import signin.SessionManager

/** One way to pay for a plan: Google Play's sheet or a provider's checkout page. */
interface CheckoutProvider {
    /** A one-off checkout of the plan for the cycle. */
    suspend fun startCheckout(planId: String, cycle: SubscriptionPeriod): PurchaseResult

    /** A recurring subscription to the plan for the cycle. */
    suspend fun startSubscription(planId: String, cycle: SubscriptionPeriod): PurchaseResult
}

/**
 * Routes the paywall's checkout to the provider picked: Google Play through [BillingManager], PayPal
 * and PayMongo through the backend's `create_checkout` function, whose link opens in the browser.
 * The plan is granted later, when the entitlement sync finds it on the backend.
 */
class PaymentRouter(
    private val context: Context,
    val config: SupabaseConfig,
    private val billing: BillingManager,
    private val auth: SessionManager,
) {
    /** PayPal checkout runs on the backend, so it needs one. */
    fun isPayPalEnabled(): Boolean = config.isConfigured

    fun providerFor(provider: PaymentProvider): CheckoutProvider = when (provider) {
        PaymentProvider.GOOGLE_PLAY -> object : CheckoutProvider {
            // Plan ids name their tier ("max_monthly", "pro_annual"); Play sells one product a tier.
            override suspend fun startCheckout(planId: String, cycle: SubscriptionPeriod) =
                billing.startPurchase(if (planId.contains("max")) "max" else "pro", cycle)

            override suspend fun startSubscription(planId: String, cycle: SubscriptionPeriod) = startCheckout(planId, cycle)
        }
        else -> object : CheckoutProvider {
            override suspend fun startCheckout(planId: String, cycle: SubscriptionPeriod) = backendCheckout(provider, planId, cycle, "checkout")

            override suspend fun startSubscription(planId: String, cycle: SubscriptionPeriod) = backendCheckout(provider, planId, cycle, "subscription")
        }
    }

    private suspend fun backendCheckout(provider: PaymentProvider, planId: String, cycle: SubscriptionPeriod, mode: String): PurchaseResult {
        if (!config.isConfigured) return NotConfigured
        val token = auth.getCachedToken() ?: return FailureResult("Sign in to start checkout.")
        val body = JSONObject().put("provider", provider.name.lowercase()).put("plan_id", planId)
            .put("cycle", cycle.name.lowercase()).put("mode", mode)
        val link = RequestSender.sendRequest(
            "${config.url.trimEnd('/')}/functions/v1/create_checkout",
            "POST",
            mapOf("apikey" to config.anonKey, "Authorization" to "Bearer $token", "Content-Type" to "application/json"),
            body.toString(),
        ).mapCatching { JSONObject(it).getString("url") }.getOrNull()
            ?: return FailureResult("Couldn't open the payment page. Please try again.")
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return PurchaseSuccess("Finish paying on the checkout page; your plan unlocks when it's confirmed.")
    }
}
