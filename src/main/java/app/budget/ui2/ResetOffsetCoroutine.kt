package app.budget.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableFloatState
import app.press.AnimationSpecs

suspend fun resetOffset(budgetState: MutableFloatState) {
    // Animates from the current value back to zero, writing each frame into budgetState.
    val budgetAnim = Animatable(budgetState.floatValue)
    budgetAnim.animateTo(
        0f,
        AnimationSpecs.pulseSpecSlow(),
        block = ShakeAnimationLambda(budgetState, 1)
    )
}
