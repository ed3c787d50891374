/*
 * One callback class whose kind picks the job: copying an animation frame into a float state, or
 * applying that state to a graphics layer.
 */
package app.budget.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.graphics.GraphicsLayerScope

class ShakeAnimationLambda(
    private val offsetState: MutableFloatState,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(obj: Any?) {
        // kind selects which callback this instance stands for
        when (kind) {
            0, 1, 2, 3, 4 -> {
                // At runtime only the Animatable type is checked, not its type arguments.
                val animate = obj as Animatable<Float, AnimationVector1D>
                val value = animate.value.toFloat()
                offsetState.floatValue = value
            }
            5 -> {
                val layer = obj as GraphicsLayerScope
                val offset = offsetState.floatValue
                // Zero counts as not positive, so it tilts by 8.
                layer.rotationZ = if (offset > 0f) -8f else 8f
            }
            else -> {
                val layer = obj as GraphicsLayerScope
                val offset = offsetState.floatValue
                layer.translationX = offset
                // An offset of 50 gives a translation of 50 and a rotation of 1 degree.
                layer.rotationZ = offset * 0.02f
            }
        }
    }
}
