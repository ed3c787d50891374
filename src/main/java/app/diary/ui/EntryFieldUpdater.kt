package app.diary.ui

import app.advisor.ScannedLineItem
import app.ui2.parseCents

/** Updates a field of an entry at [index] in the mutable list. */
class EntryFieldUpdater(
    private val entries: MutableList<ScannedLineItem>,
    private val index: Int,
    private val entry: ScannedLineItem,
    private val mode: Int,
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        // Mode 0 casts value to String. Other modes read the typed cost text as cents, so "12.7"
        // becomes 1270 costCents and text that is no amount becomes 0.
        when (mode) {
            0 -> {
                val updated = entry.copy(name = value as String)
                entries[index] = updated
            }
            else -> {
                val updated = entry.copy(costCents = parseCents(value as String) ?: 0L)
                entries[index] = updated
            }
        }
    }
}
