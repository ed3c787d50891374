/*
 * Wraps a callback and an entry as a no-argument function that passes the entry to the callback,
 * whatever the mode value.
 */
package app.budget.ui2

import com.obrotec.app.data.model.Entry

class EntryCallbackAction(
    private val callback: (Entry) -> Unit,
    private val entry: Entry,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> callback(entry)
            else -> callback(entry)
        }
    }
}
