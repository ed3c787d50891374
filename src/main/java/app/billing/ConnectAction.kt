/*
 * Refreshes entitlements, then queries active subscriptions, through the billing manager.
 */
package app.billing

class ConnectAction(
    private val repository: BillingManager,
) {

    suspend operator fun invoke() {
        repository.refreshEntitlements()
        repository.queryActiveSubscriptions()
    }
}
