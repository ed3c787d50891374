/*
 * Animates a float toward 1 with the app's slow tween. It suspends until the animation ends or is
 * cancelled.
 */
package app.onboarding

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import app.press.AnimationSpecs

private suspend fun VerdictMotion(animatable: Animatable<Float, AnimationVector1D>) {
    animatable.animateTo(1f, AnimationSpecs.slowTween())
}
