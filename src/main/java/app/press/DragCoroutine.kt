/*
 * Tracks which of seven horizontal cells a drag is over by writing the clamped cell index into the
 * shared listState, and resets it to -1 once the gesture ends or is cancelled.
 */
package app.press

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.dragCoroutine(
    cellWidth: Float,
    hapticFeedback: HapticFeedbackHelper,
    listState: MutableIntState
) {
    detectDragGestures(
        onDragStart = { offset ->
            listState.intValue = (offset.x / cellWidth).toInt().coerceIn(0, 6)
        },
        onDragEnd = { listState.intValue = -1 },
        onDragCancel = { listState.intValue = -1 },
        onDrag = { change, _ ->
            val coerced = (change.position.x / cellWidth).toInt().coerceIn(0, 6)
            if (coerced != listState.intValue) {
                listState.intValue = coerced
                hapticFeedback.perform(0.5f)
            }
        }
    )
}
