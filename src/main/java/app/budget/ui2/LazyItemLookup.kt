/*
 * Maps a list index to a value by mode. Mode 0 gives a HistoryDay's date, 2 an Entry's id and 4 a
 * ScannedLineItem's id. Every other mode returns null after indexing the list, so the index must
 * be valid in all modes.
 */
package app.budget.ui2

import app.advisor.ScannedLineItem
import com.obrotec.app.data.model.Entry

class LazyItemLookup(
    private val mode: Int,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = when (mode) {
        0 -> (items[index] as HistoryDay).date
        1 -> {
            items[index]
            null
        }
        2 -> (items[index] as Entry).id
        3 -> {
            items[index]
            null
        }
        4 -> (items[index] as ScannedLineItem).id
        else -> {
            items[index]
            null
        }
    }
}
