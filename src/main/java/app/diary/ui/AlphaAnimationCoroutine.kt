/*
 * Animates the shared float state from its current value down to zero with the settle spec.
 */
package app.diary.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState
import app.press.AnimationSpecs

suspend fun alphaAnimationCoroutine(
    animatable: Animatable<Float, AnimationVector1D>,
    state: MutableFloatState,
) {
    animatable.snapTo(state.floatValue)
    // Each animation frame is copied into state, so readers of state see the fade.
    animatable.animateTo(0.0F, AnimationSpecs.settleSpec(), block = { state.floatValue = value })
}
