/*
 * Restarts a pulse by snapping the animatable to 0 and animating it to 1 over 280 ms. When pulsing
 * or animations in general are disabled, it returns early and leaves the value where it was.
 */
package app.press

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

internal suspend fun pulseAnimationCoroutine(
    pulseEnabled: Boolean,
    pulseAnim: Animatable<Float, AnimationVector1D>
) {
    if (!pulseEnabled || !AnimationSpecs.animationsEnabled()) return
    pulseAnim.snapTo(0f)
    pulseAnim.animateTo(
        1f,
        tween(
            durationMillis = if (AnimationSpecs.animationsEnabled()) 280 else 1,
            easing = AnimationSpecs.easing
        )
    )
}
