/*
 * Installs drag-gesture detection on the pointer scope only when enabled, wiring four handlers
 * that share the chart state, the drag flag and the selected index.
 */
package app.press

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

internal class BudgetCollectorCoroutine(
    private val enabled: Boolean,
    private val items: List<*>,
    private val chartState: CoroutineState,
    private val dragState: MutableState<Boolean>,
    private val selectedIndex: MutableIntState,
) {
    suspend fun run(scope: PointerInputScope) {
        // When disabled, the function returns at once, so no detector runs and drags on this
        // element are ignored.
        if (!enabled) {
            return
        }
        // detectDragGestures takes its callbacks in the order onDragStart, onDragEnd,
        // onDragCancel, onDrag.
        scope.detectDragGestures(
            DragStartHandler(items, scope, chartState, dragState, selectedIndex, 7),
            SelectionHandler(selectedIndex, 2),
            SelectionHandler(selectedIndex, 3),
            DragHandler(items, scope, chartState, selectedIndex, 10),
        )
    }
}
