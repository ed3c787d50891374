/*
 * Refreshes entitlements, then queries active subscriptions, through the same billing manager.
 */
package app.billing

class DisconnectAction(
    private val repository: BillingManager,
) {

    suspend operator fun invoke() {
        repository.refreshEntitlements()
        repository.queryActiveSubscriptions()
    }
}
