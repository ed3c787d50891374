/*
 * Calls PaperTitle with arguments captured at construction. invoke sets bit 0 of the stored
 * bgColor mask, runs it through updateChangedFlags as the changed flags, and passes r unchanged as
 * the final argument.
 */
package app.press

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui2.ComponentsKt

class PaperTitleComposable(val text: String,
                           val modifier: Modifier,
                           val rgb: Color?,
                           val maxLines: Int,
                           val td: Y0.g_2,
                           val isEnabled: Boolean,
                           val mode: Int,
                           val bgColor: Int,
                           val r: Int) : Function2<Composer, Int, Unit>
{
    override fun invoke(p1: Composer, p2: Int)
    {
        val s = updateChangedFlags(bgColor or 1)

        ComponentsKt.PaperTitle(text, modifier, rgb, maxLines, td, isEnabled, mode, p1, s, r)
    }
}
