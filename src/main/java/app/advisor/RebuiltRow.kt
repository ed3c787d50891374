/*
 * Pairs a row's text elements with that row's rebuilt text.
 */
package app.advisor

data class RebuiltRow(
    val elements: List<ReceiptTextElement>,
    val text: String
)
