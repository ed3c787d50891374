package app.budget.ui2

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.ui.compose.ActionLambda
import app.advisor.BudgetPeriod
import app.lambdas2.StateAction
import app.press.HapticFeedbackHelper
import app.scope.LoadScope
import y0.E_2

suspend fun E_2.budgetCheck(
    budgetState: MutableIntState,
    haptics: MutableFloatState,
    reachedState: MutableFloatState,
    hapticFeedback: HapticFeedbackHelper,
    scope: LoadScope,
    triggerState: MutableState<BudgetPeriod>,
    onTrigger: () -> Unit
) {
    // A zero or negative count builds no callbacks and returns at once.
    if (budgetState.intValue > 0) {
        // With kind 0 this callback copies haptics into reachedState each time it runs and ignores
        // its argument.
        val graphicsLayer = GraphicsLayerAnimationLambda(haptics, reachedState, 0)
        val action = StateAction(hapticFeedback, scope, triggerState, budgetState, haptics, onTrigger, 3)
        val triggerAction = ActionLambda(scope, triggerState, haptics, 16)
        val endAction = BudgetCheckLambda(1, haptics, budgetState, hapticFeedback, triggerState, reachedState)
        // The receiver and all four callbacks go to one call; their order is positional.
        w.J_2.e(this, graphicsLayer, action, triggerAction, endAction)
    }
}
