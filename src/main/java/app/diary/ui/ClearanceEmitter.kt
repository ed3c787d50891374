/*
 * Returns a shared float offset to zero by syncing an Animatable to the offset's current value and
 * springing it to 0, with a per-frame block built from the same offset state.
 */
package app.diary.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState
import app.budget.ui2.ShakeAnimationLambda
import app.press.AnimationSpecs

class ClearanceEmitter(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val clearance: MutableFloatState,
) {
    suspend operator fun invoke() {
        // Start from the current offset, then spring back to rest.
        animatable.snapTo(clearance.floatValue)
        // Suspends the caller until the spring settles or is interrupted by cancellation or by
        // another animation on the same animatable.
        animatable.animateTo(
            0f,
            AnimationSpecs.slowSpring(),
            block = ShakeAnimationLambda(clearance, 4),
        )
    }
}
