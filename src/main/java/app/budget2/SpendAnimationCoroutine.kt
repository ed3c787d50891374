package app.budget2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import app.press.AnimationSpecs

/**
 * Brings both animatables to 1f: animated one after the other, or snapped at once.
 */
internal suspend fun SpendAnimationCoroutine(
    firstAnimatable: Animatable<Float, AnimationVector1D>,
    secondAnimatable: Animatable<Float, AnimationVector1D>
) {
    if (AnimationSpecs.isMotionEnabled()) {
        // animateTo suspends until it finishes, so the second animatable starts only once the
        // first has reached 1f.
        firstAnimatable.animateTo(
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = if (AnimationSpecs.isMotionEnabled()) 180 else 1,
                easing = AnimationSpecs.slowSpring()
            )
        )
        secondAnimatable.animateTo(
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = if (AnimationSpecs.isMotionEnabled()) 380 else 1,
                easing = AnimationSpecs.settleEasing
            )
        )
    } else {
        // When isMotionEnabled() is false, both jump straight to 1f with no animation frames.
        firstAnimatable.snapTo(1f)
        secondAnimatable.snapTo(1f)
    }
}
