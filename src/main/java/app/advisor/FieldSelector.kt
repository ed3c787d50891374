/*
 * Maps an integer case to a one-argument function, so each companion instance acts as a fixed
 * filter, selector, parser or check over entries, regex matches, numbers or receipt rows.
 */
package app.advisor

import app.ui2.parseCents
import com.obrotec.app.data.model.Entry
import com.obrotec.app.data.model.EntryType

internal class FieldSelector(private val field: Int) : (Any?) -> Any? {
  /**
   * The argument is cast to the type its case expects, so another type throws ClassCastException;
   * any field outside 0 to 4 reads a RebuiltRow.
   */
  override operator fun invoke(entry: Any?): Any? = when (field) {
    0 -> (entry as Entry).type == EntryType.WANT
    1 -> (entry as Entry).item
    2 -> parseCents((entry as MatchResult).value)
    3 -> (entry as Number).toLong() > 0L
    4 -> (entry as ReceiptTextElement).text
    else -> (entry as RebuiltRow).text
  }
  companion object {
    val wantFilter = FieldSelector(field = 0)
    val noteSelector = FieldSelector(field = 1)
    val matchValueParser = FieldSelector(field = 2)
    val positiveCheck = FieldSelector(field = 3)
    val idSelector = FieldSelector(field = 4)
    val labelSelector = FieldSelector(field = 5)
  }
}
