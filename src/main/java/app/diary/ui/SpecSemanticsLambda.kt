/*
 * One function class backs four shared singletons selected by kind: a fade-in/fade-out content
 * transform, two semantics callbacks that pass the configuration to L0.t_2.e, and an integer
 * division by six.
 */
package app.diary.ui

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.ui.semantics.SemanticsConfiguration
import app.press.AnimationSpecs

internal class SpecSemanticsLambda(private val kind: Int) : (Any?) -> Any {

    /**
     * Any kind outside 0 to 2 casts p to Number and truncates toward zero, so 20 gives 3 and -7
     * gives -1.
     */
    override fun invoke(p: Any?): Any = when (kind) {
        0 -> ContentTransform(
            fadeIn(AnimationSpecs.quickTween()),
            fadeOut(AnimationSpecs.quickTween()),
        )
        1 -> Unit.also { L0.t_2.e(p as SemanticsConfiguration) }
        2 -> Unit.also { L0.t_2.e(p as SemanticsConfiguration) }
        else -> (p as Number).toInt() / 6
    }

    companion object {
        val ANIMATED_CONTENT_SPEC = SpecSemanticsLambda(0)
        val SEMANTICS_SIMPLE = SpecSemanticsLambda(1)
        val SEMANTICS_FULL = SpecSemanticsLambda(2)
        val SIXTH_DIVIDER = SpecSemanticsLambda(3)
    }
}
