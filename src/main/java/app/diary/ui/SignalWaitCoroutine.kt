/*
 * Stops any running animation, leaving the value where it stopped.
 */
package app.diary.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun signalWaitCoroutine(animatable: Animatable<Float, AnimationVector1D>) {
    animatable.stop()
}
