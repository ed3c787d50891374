package app.budget.ui2

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntOffset

// Stores the horizontal part of the reported offset
internal class ScrollOffsetHandler(
    private val scrollState: MutableIntState,
    private val kind: Int,
) : (IntOffset) -> Unit {
    /**
     * The y part is dropped, and each call overwrites the stored value.
     */
    override fun invoke(offset: IntOffset) {
        scrollState.intValue = offset.x
    }
}
