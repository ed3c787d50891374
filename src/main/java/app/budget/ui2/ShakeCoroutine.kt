package app.budget.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.press.AnimationSpecs

suspend fun shakeCoroutine(
    onShakeEnd: () -> Unit,
    budgetState: MutableFloatState,
    confirmedState: MutableIntState,
    showConfirmState: MutableState<Boolean>
) {
    // Starting from the current value avoids a jump at the start of the animation.
    val budgetAnim = Animatable(budgetState.floatValue)
    // The target is the confirmed count plus 80, so 3 gives 83f.
    budgetAnim.animateTo(
        confirmedState.intValue + 80.0f,
        AnimationSpecs.cardTween(),
        block = ShakeAnimationLambda(budgetState, 0)
    )
    // Runs only after animateTo completes; cancellation skips both steps.
    onShakeEnd()
    showConfirmState.value = false
}
