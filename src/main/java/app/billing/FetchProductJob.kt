/*
 * Runs VerifyPurchaseAction for productId on the IO dispatcher and returns its Boolean.
 */
package app.billing

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BillingManager.fetchProduct(productId: String): Boolean =
    withContext(Dispatchers.IO) { VerifyPurchaseAction(this@fetchProduct, productId)() }
