package app.diary.ui

import app.advisor.ScannedLineItem

/** Updates a field of an entry at [index] in the mutable list. */
class EntryFieldUpdater(
    private val entries: MutableList<ScannedLineItem>,
    private val index: Int,
    private val entry: ScannedLineItem,
    private val mode: Int,
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        // Mode 0 casts value to String. Other modes take any Number and truncate it with toLong(),
        // so 12.7 becomes 12 costCents.
        when (mode) {
            0 -> {
                val updated = entry.copy(name = value as String)
                entries[index] = updated
            }
            else -> {
                val updated = entry.copy(costCents = (value as Number).toLong())
                entries[index] = updated
            }
        }
    }
}
