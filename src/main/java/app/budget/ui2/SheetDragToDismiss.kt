package app.budget.ui2

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import app.advisor.BudgetPeriod
import kotlinx.coroutines.launch
import app.press.HapticFeedbackHelper
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.dragSheetToDismiss(
    sheetHeight: MutableIntState,
    dragOffset: MutableFloatState,
    lastTickOffset: MutableFloatState,
    haptics: HapticFeedbackHelper,
    scope: CoroutineScope,
    leaving: MutableState<Boolean>,
    onDismiss: () -> Unit
) {
    // A zero or negative height builds no callbacks and returns at once.
    if (sheetHeight.intValue > 0) {
        // With kind 0 this callback copies dragOffset into lastTickOffset each time it runs and ignores
        // its argument.
        val onDragStart = GraphicsLayerAnimationLambda(dragOffset, lastTickOffset, 0)
        // On release (StateAction kind 3): past 42% of the sheet height the sheet slides out and
        // onDismiss runs; short of it, the sheet springs back.
        val onDragEnd = {
            if (!leaving.value) {
                if (dragOffset.floatValue >= sheetHeight.intValue * 0.42f) {
                    leaving.value = true
                    haptics.performTick(0.9f)
                    scope.launch { slideSheetOut(onDismiss, dragOffset, sheetHeight, leaving) }
                } else {
                    scope.launch { resetOffset(dragOffset) }
                }
            }
        }
        // A cancelled drag (ActionLambda kind 16) springs back unless the sheet is leaving.
        val onDragCancel = { if (!leaving.value) scope.launch { resetScale(dragOffset) } }
        val onDrag = SheetDrag(1, dragOffset, sheetHeight, haptics, leaving, lastTickOffset)
        // The receiver and all four callbacks go to one call; their order is positional.
        detectVerticalDragGestures(onDragStart, onDragEnd, onDragCancel, onDrag)
    }
}
