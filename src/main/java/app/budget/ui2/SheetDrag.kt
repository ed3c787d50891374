package app.budget.ui2

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange
import app.press.HapticFeedbackHelper
import kotlin.math.abs

/** A sheet's vertical drag: moves dragOffset with the finger, ticking as it goes. */
class SheetDrag(
    private val kind: Int,
    private val dragOffset: MutableFloatState,
    private val sheetHeight: MutableIntState,
    private val haptics: HapticFeedbackHelper,
    private val locked: MutableState<Boolean>,
    private val lastTickOffset: MutableFloatState,
) : (PointerInputChange, Float) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        if (!locked.value) {
            // Drags are consumed only while unlocked. A locked sheet leaves them for other
            // handlers.
            change.consume()
            // Offset is clamped to 0 through 75% of the sheet height. For example, an 800 px sheet
            // stops at 600 px, and upward drags stop at 0.
            val offset = (dragOffset.floatValue + dragAmount).coerceIn(0f, sheetHeight.intValue * 0.75f)
            // Tick once for every 26 px of travel since the last tick
            if (abs(offset - lastTickOffset.floatValue) >= 26f) {
                // Distance is measured from the last tick, not from zero. A steady drag therefore
                // ticks near 26, 52, 78 px.
                lastTickOffset.floatValue = offset
                haptics.performTick(0.42f)
            }
            dragOffset.floatValue = offset
        }
    }
}
