/*
 * Failure case of ReceiptResult that carries a message.
 */
package app.diary.ui

data class FailedResult(val message: String) : ReceiptResult() {
    override fun toString(): String = "Failed(message=$message)"
}
