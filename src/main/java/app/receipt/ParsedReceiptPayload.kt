/*
 * Holds a parsed receipt's optional store, date and total, plus its items.
 */
package app.receipt

import java.util.ArrayList

data class ParsedReceiptPayload(
    val storeName: String?,
    val date: String?,
    val totalCents: Long?,
    val items: ArrayList<ParsedReceiptItem>,
)
