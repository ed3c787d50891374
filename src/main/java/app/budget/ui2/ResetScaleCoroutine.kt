package app.budget.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableFloatState
import app.press.AnimationSpecs

suspend fun resetScale(dragOffset: MutableFloatState) {
    // Animates from the current value back to zero, writing each frame into dragOffset.
    val offsetAnim = Animatable(dragOffset.floatValue)
    offsetAnim.animateTo(
        0f,
        AnimationSpecs.pulseSpecSlow(),
        block = ShakeAnimationLambda(dragOffset, 2)
    )
}
