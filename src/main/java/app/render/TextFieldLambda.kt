/*
 * Restarts the text composable T_2.a with every captured argument, taking the Composer from p1.
 * The changed flags get their lowest bit set so the call is forced to recompose, while
 * defaultFlags pass through unchanged.
 */
package app.render

import G.T_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

/** Restart lambda that calls the text composable again with the captured arguments. */
class TextFieldLambda(
    val text: String, val modifier: Modifier, val textStyle: N0.G_2, val minLines: Int,
    val enabled: Boolean, val maxLines: Int, val colorIndex: Int, val changedFlags: Int,
    val defaultFlags: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        T_2.a(
            text, modifier, textStyle, minLines, enabled, maxLines, colorIndex, (p1 as Composer),
            updateChangedFlags(changedFlags or 1), defaultFlags,
        )
        return Unit
    }
}
