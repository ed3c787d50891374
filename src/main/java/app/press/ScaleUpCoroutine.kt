/*
 * Grows the radius to 1.06 of the farthest-corner distance, just past the bounds, in 150 ms, or 1
 * ms with motion off.
 */
package app.press

import androidx.compose.animation.core.tween

internal suspend fun ScaleUpCoroutine(state: PressState) {
    val expandDuration = if (AnimationSpecs.isMotionEnabled()) 150 else 1
    state.radius.animateTo(
        targetValue = 1.06f,
        animationSpec = tween(
            durationMillis = expandDuration,
            easing = AnimationSpecs.slowSpring,
        ),
    )
}
