/*
 * Receipt text with box edges; centerY gives their vertical midpoint.
 */
package app.advisor

data class ReceiptTextElement(
  val text: String,
  val left: Int,
  val top: Int,
  val right: Int,
  val bottom: Int,
) {
  val centerY: Float get() = (top + bottom) / 2f
}
