/*
 * Calls PaperText with saved arguments; rgb, with bit 0 set, goes through updateChangedFlags as
 * the changed mask, and bgColor is passed unchanged last.
 */
package app.press

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui2.PaperTextsKt

class PaperTextComposable(
    val text: String,
    val modifier: Modifier,
    val f: Float,
    val enabled: Boolean,
    val rgb: Int,
    val bgColor: Int) : Function2<Composer, Int, Unit>
{
    override fun invoke(p1: Composer, p2: Int)
    {
        val k = updateChangedFlags(rgb or 1)

        PaperTextsKt.PaperText(text, modifier, f, enabled, p1, k, bgColor)
    }
}
