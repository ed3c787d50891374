package app.onboarding

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import app.press.AnimationSpecs

private suspend fun PendingMotion(animatable: Animatable<Float, AnimationVector1D>) {
    // Runs 520 ms with motion on. Otherwise it lasts 1 ms, so the value jumps straight to 1.
    val duration = if (AnimationSpecs.isMotionEnabled()) 520 else 1
    animatable.animateTo(targetValue = 1f, animationSpec = tween(durationMillis = duration, easing = AnimationSpecs.mediumSpring))
}
