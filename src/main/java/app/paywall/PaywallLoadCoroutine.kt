/*
 * Suspend lambda that asks the view model's subscription repository to refresh, for use as a
 * coroutine body.
 */
package app.paywall

import kotlinx.coroutines.CoroutineScope

class PaywallLoadCoroutine(
    private val viewModel: PaywallViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Failures of the refresh are ignored.
        runCatching {
            viewModel.subscriptionRepository.refresh()
        }
    }
}
