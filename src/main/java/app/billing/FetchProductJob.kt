package app.billing

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs verifyPurchase on the IO dispatcher, off the caller's thread.
 */
internal suspend fun BillingManager.fetchProduct(productId: String): Product? =
    withContext(Dispatchers.IO) { verifyPurchase(productId) }
