/*
 * Holds the failure or timeout reason from a Play purchases query.
 */
package app.billing

data class ErrorPurchaseResult(val reason: String) : PurchaseResult {
    override fun toString(): String = "Error(reason=$reason)"
}
