/*
 * Calls PaperLabel with arguments captured at construction; rgb serves as the changed mask, gets
 * bit 0 set and goes through updateChangedFlags, while bgColor is passed unchanged last.
 */
package app.press

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui2.PaperTextsKt

class PaperLabelComposable(val text: String,
                           val color: Long,
                           val f: g0.n_2,
                           val enabled: Boolean,
                           val rgb: Int,
                           val bgColor: Int) : Function2<Composer, Int, Unit>
{
    override fun invoke(p1: Composer, p2: Int) {
        val r = updateChangedFlags(rgb or 1)

        PaperTextsKt.PaperLabel(text, color, f, enabled, p1, r, bgColor)
    }
}
