/*
 * Kind 0 builds an AnimatedContent transition for a Long value: the new content slides in from the
 * side the value moved toward, the old content slides out the other way, and both fade. Kind 1
 * resets a graphics layer to an untransformed state, and any other kind does nothing. The argument
 * must match the cast for the chosen kind.
 */
package app.press

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.unit.IntOffset

class PressTransitionLambda(
    arity: Int,
    private val transitionKind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (transitionKind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val scope = p1 as AnimatedContentTransitionScope<Long>
                // Slide in the direction the value moved.
                val direction = if (scope.targetState >= scope.initialState) 1 else -1
                // Only the entering slide uses this duration; with motion off it is 1 ms,
                // effectively instant.
                val transitionDuration = if (AnimationSpecs.isMotionEnabled()) 500 else 1
                val slideSpec = tween<IntOffset>(
                    durationMillis = transitionDuration,
                    easing = AnimationSpecs.slideEasing,
                )
                // Only the entering slide uses the 500 ms spec; its fade and the whole exit use
                // the shared fast tween.
                val enter = slideInHorizontally(slideSpec) { fullWidth -> direction * fullWidth } +
                    fadeIn(AnimationSpecs.fastTween())
                val exit = slideOutHorizontally(AnimationSpecs.fastTween()) { fullWidth -> -direction * fullWidth } +
                    fadeOut(AnimationSpecs.fastTween())
                enter togetherWith exit
            }
            1 -> {
                val layer = p1 as GraphicsLayerScope
                // Translation, scale, alpha and rotationZ all return to identity values.
                layer.translationY = 0.0f
                layer.scaleX = 1.0f
                layer.scaleY = 1.0f
                layer.alpha = 1.0f
                // Camera distance is 8 × density here, against 14 × density in
                // HapticCompositionAction's fold entrance.
                layer.cameraDistance = 8f * layer.density
                layer.transformOrigin = TransformOrigin.Center
                layer.rotationZ = 0.0f
                Unit
            }
            else -> Unit
        }
    }
}
