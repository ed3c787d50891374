/*
 * Suspends for the configured number of milliseconds, then asks the billing manager to connect if
 * needed.
 */
package app.billing

import kotlinx.coroutines.delay

internal class RefreshAfterDelay(
    private val delayMillis: Long,
    private val repository: BillingManager,
) {

    suspend operator fun invoke() {
        delay(delayMillis)
        repository.connectIfNeeded()
    }
}
