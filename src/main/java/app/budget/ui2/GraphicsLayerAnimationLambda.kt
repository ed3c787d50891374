package app.budget.ui2

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * kind 0 copies source into target and ignores obj; any other kind expects obj to be a GraphicsLayerScope and
 * applies both values to it.
 */
class GraphicsLayerAnimationLambda(
    private val source: MutableFloatState,
    private val target: MutableFloatState,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(obj: Any?) {
        // kind selects which callback this instance stands for
        when (kind) {
            0 -> {
                target.floatValue = source.floatValue
            }
            else -> {
                // A non-GraphicsLayerScope argument throws ClassCastException here.
                val layer = obj as GraphicsLayerScope
                layer.scaleX = source.floatValue
                layer.scaleY = source.floatValue
                layer.alpha = target.floatValue
            }
        }
    }
}
