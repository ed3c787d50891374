/*
 * Calls EntryRow with arguments captured at construction, as a (Composer, Int) function: invoke
 * sets bit 0 of the saved colors mask, runs it through updateChangedFlags, and passes everything
 * else unchanged.
 */
package app.press

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui2.ComponentsKt
import com.obrotec.app.data.model.Entry

class EntryPaperComposable(val entry: Entry,
    val label: String,
    val done: () -> Unit,
    val isEnabled: Modifier,
    val showDots: () -> Unit,
    val colors: Int,
    val placeholder: Int) : Function2<Composer, Int, Unit>
{
    override fun invoke(p1: Composer, p2: Int) {
        val v = updateChangedFlags(colors or 1)
        ComponentsKt.EntryRow(entry, label, done, isEnabled, showDots, p1, v, placeholder)
    }
}
