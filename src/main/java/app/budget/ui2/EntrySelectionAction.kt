package app.budget.ui2

import androidx.compose.runtime.MutableState
import com.obrotec.app.data.model.Entry

class EntrySelectionAction(
    private val entry: Entry,
    private val state: MutableState<*>,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        // Mode 0 toggles the selected entry id; the other modes store the entry itself.
        @Suppress("UNCHECKED_CAST")
        val target = state as MutableState<Any?>
        when (mode) {
            // Tapping the already-selected entry clears it to null; tapping any other entry
            // replaces the stored id.
            0 -> target.value =
                if (target.value == entry.id) null else entry.id
            1 -> target.value = entry
            else -> target.value = entry
        }
    }
}
