/*
 * Starts a Google Play subscription purchase for one product and plan, and maps the outcome to a
 * PurchaseStartResult. It needs a client, a ready connection and loaded ProductDetails. When one
 * of these is missing, it starts a connection or refresh and returns a retry message rather than
 * waiting. When pendingPurchase is set, the flow is built as a replacement of that purchase. The
 * signed-in user's broker id is attached as the account id.
 */
package app.billing

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal suspend fun BillingManager.launchPurchaseFlow(
    activity: Activity,
    productId: String,
    plan: SubscriptionPeriod,
): PurchaseStartResult {
    val client = obtainBillingClient() ?: return PurchaseStartResult.BillingUnavailable
    // This only starts connecting, so the caller must retry once billingReady is true.
    if (!billingReady) {
        connectIfNeeded()
        return PurchaseStartResult.Failure("Connecting to Google Play Store. Please try again in a moment.")
    }
    // Ids that match the max ids, or merely contain "max" in any case, use pendingDetails. For
    // example, "PlanMAX" picks pendingDetails and "pro_monthly" picks cachedDetails.
    val details = when {
        productId == maxProductId || productId == config.maxSku || productId == config.maxSkuLower ||
            productId.contains("max", ignoreCase = true) -> pendingDetails
        else -> cachedDetails
    }
    // Details arrive asynchronously, so a refresh is launched on the manager's scope and this call
    // returns immediately.
    if (details == null) {
        scope.launch { ensureConnected() }
        return PurchaseStartResult.Failure("Loading subscription details from Google Play. Please try again.")
    }
    val selectedPlan = findOffer(details, plan)
        ?: return PurchaseStartResult.Failure("Selected subscription plan unavailable on Google Play.")
    // An existing subscription purchase, if any, is replaced by the new one.
    val oldPurchaseInfo = pendingPurchase?.let { ResubscriptionDiagnostics(token = it.token, productId = it.productId) }
    val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().apply {
        setProductDetails(details)
        setOfferToken(selectedPlan.offerToken)
        oldPurchaseInfo?.let { info ->
            setSubscriptionProductReplacementParams(
                BillingFlowParams.ProductDetailsParams.SubscriptionProductReplacementParams.newBuilder()
                    .setOldProductId(info.productId)
                    .setReplacementMode(2)
                    .build(),
            )
        }
    }.build()

    val flowParamsBuilder = BillingFlowParams.newBuilder()
        .setProductDetailsParamsList(listOf(productParams))

    // The old purchase token goes into the update params, and the old product id went into the
    // product params above. Both come from the same pendingPurchase.
    if (oldPurchaseInfo != null) {
        val updateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
            .setOldPurchaseToken(oldPurchaseInfo.token)
            .build()
        flowParamsBuilder.setSubscriptionUpdateParams(updateParams)
    }
    // Attach account ID if user is signed in.
    authStore.session.first()?.brokerUserId?.takeIf { it.isNotBlank() }?.let { flowParamsBuilder.setObfuscatedAccountId(it) }

    // This result only tells whether the purchase screen opened; the purchase itself is reported
    // later through the purchase callbacks.
    val result = client.launchBillingFlow(activity, flowParamsBuilder.build())
    val code = result.responseCode
    // USER_CANCELED gets a fixed message. Other codes use Play's debug message, or a generic
    // message with the code when that is blank.
    return when (code) {
        BillingClient.BillingResponseCode.OK -> PurchaseStartResult.Started
        BillingClient.BillingResponseCode.USER_CANCELED -> PurchaseStartResult.Failure("Purchase cancelled.")
        else -> PurchaseStartResult.Failure(result.debugMessage.ifBlank { "Google Play purchase failed (code ${result.responseCode})." })
    }
}
