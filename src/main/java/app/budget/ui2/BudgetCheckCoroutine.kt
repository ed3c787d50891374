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

suspend fun PointerInputScope.budgetCheck(
    budgetState: MutableIntState,
    haptics: MutableFloatState,
    reachedState: MutableFloatState,
    hapticFeedback: HapticFeedbackHelper,
    scope: CoroutineScope,
    triggerState: MutableState<Boolean>,
    onTrigger: () -> Unit
) {
    // A zero or negative count builds no callbacks and returns at once.
    if (budgetState.intValue > 0) {
        // With kind 0 this callback copies haptics into reachedState each time it runs and ignores
        // its argument.
        val graphicsLayer = GraphicsLayerAnimationLambda(haptics, reachedState, 0)
        // On release (StateAction kind 3): past 42% of the sheet height the sheet slides out and
        // onTrigger runs; short of it, the sheet springs back.
        val action = {
            if (!triggerState.value) {
                if (haptics.floatValue >= budgetState.intValue * 0.42f) {
                    triggerState.value = true
                    hapticFeedback.performTick(0.9f)
                    scope.launch { shakeCoroutine(onTrigger, haptics, budgetState, triggerState) }
                } else {
                    scope.launch { resetOffset(haptics) }
                }
            }
        }
        // A cancelled drag (ActionLambda kind 16) springs back unless the sheet is leaving.
        val triggerAction = { if (!triggerState.value) scope.launch { resetScale(haptics) } }
        val endAction = BudgetCheckLambda(1, haptics, budgetState, hapticFeedback, triggerState, reachedState)
        // The receiver and all four callbacks go to one call; their order is positional.
        detectVerticalDragGestures(graphicsLayer, action, triggerAction, endAction)
    }
}
