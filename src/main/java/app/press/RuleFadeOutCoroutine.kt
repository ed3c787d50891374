/*
 * Suspends until the animatable reaches 0 under the given tween, including its start delay.
 */
package app.press

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TweenSpec

suspend fun ruleFadeOutCoroutine(animatable: Animatable<Float, AnimationVector1D>, spec: TweenSpec<Float>)
{
    animatable.animateTo(0f,spec)
}
