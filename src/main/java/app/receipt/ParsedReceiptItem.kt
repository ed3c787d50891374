/*
 * Holds one receipt line item: its name and its cost in cents.
 */
package app.receipt

data class ParsedReceiptItem(
    val name: String,
    val costCents: Long,
)
