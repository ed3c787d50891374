package app.budget.ui2

import androidx.compose.runtime.MutableFloatState
import n0.P_2

/**
 * kind 0 copies source into target and ignores obj; any other kind expects obj to be a P_2 and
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
                // A non-P_2 argument throws ClassCastException here.
                val layer = obj as P_2
                layer.i(source.floatValue)
                layer.k(source.floatValue)
                layer.a(target.floatValue)
            }
        }
    }
}
