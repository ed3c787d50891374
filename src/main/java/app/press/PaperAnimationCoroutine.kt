package app.press

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TweenSpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun paperAnimationCoroutine(
    scope: CoroutineScope,
    expanded: Boolean,
    collapsedAnimatable: Animatable<Float, AnimationVector1D>,
    expandedAnimatable: Animatable<Float, AnimationVector1D>,
    durationMinutes: Int
) {
    // Animate both values in parallel with a per-row delay, or snap straight to the resting values.
    if (expanded)
    {
        val quick = AnimationSpecs.QuickSpring
        val timer = with(AnimationSpecs)
        {
            // Motion on gives a 450 ms tween; otherwise 1 ms, which is close to a jump.
            val duration = if (isMotionEnabled()) 450 else 1
            // The delay grows with durationMinutes: 3 gives 180 ms, and 0 gives no delay.
            val delay = if (isMotionEnabled()) 60 * durationMinutes else 0
            TweenSpec<Float>(duration, delay, quick)
        }
        // Each animation runs in its own child coroutine, so both move together and this function
        // returns without waiting.
        scope.launch { ruleFadeInCoroutine(collapsedAnimatable, timer) }
        scope.launch { ruleFadeOutCoroutine(expandedAnimatable, timer)}
    }
    else {
        // snapTo cancels any animation already running on that value.
        collapsedAnimatable.snapTo(1f)
        expandedAnimatable.snapTo(0f)
    }
}
