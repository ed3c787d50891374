/*
 * Delegates to refreshEntitlements on the manager and adds no other step.
 */
package app.billing

internal suspend fun BillingManager.ensureConnected() {
    refreshEntitlements()
}
