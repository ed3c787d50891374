/*
 * Calls PaperFrame with arguments captured at construction; invoke sets bit 0 of the stored
 * changed mask, runs it through updateChangedFlags, and passes defaults unchanged as the last
 * argument.
 */
package app.press

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui2.ComponentsKt

class PaperFrameComposable(
    val done: () -> Unit,
    val modifier: Modifier,
    val isEnabled: Boolean,
    val text: String?,
    val f: Float,
    val changed: Int,
    val defaults: Int
     ) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {

        val flags = updateChangedFlags(changed or 1)

        ComponentsKt.PaperFrame(done, modifier, isEnabled, text, f, p1, flags, defaults)
    }
}
