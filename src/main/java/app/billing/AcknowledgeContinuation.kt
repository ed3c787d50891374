package app.billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Suspends until [BillingClient.acknowledgePurchase] reports its result. */
internal suspend fun BillingClient.acknowledgeContinuation(
    params: AcknowledgePurchaseParams,
): BillingResult = suspendCancellableCoroutine { cont: CancellableContinuation<BillingResult> ->
    acknowledgePurchase(params) { result -> cont.resume(result) }
}
