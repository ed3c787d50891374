package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Suspends while [BillingClient.queryPurchasesAsync] runs the asynchronous purchase query. */
internal suspend fun BillingClient.queryPurchases(
    params: QueryPurchasesParams,
): Pair<BillingResult, List<Purchase>> = suspendCancellableCoroutine { cont: CancellableContinuation<Pair<BillingResult, List<Purchase>>> ->
    queryPurchasesAsync(params) { billingResult, purchases -> cont.resume(billingResult to purchases) }
}
