/*
 * Calls Spinner with the saved modifier and two Long values, passing updateChangedFlags(1) as the
 * changed flags each time it runs.
 */
package app.press

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui2.ComponentsKt

class PaperDeskComposable(
    val modifier: Modifier,
    val color: Long,
    val backgroundColor: Long,
    changed: Int) : Function2<Composer, Int, Unit>
{
    override fun invoke(p1: Composer, p2: Int)
    {
        val n = updateChangedFlags(1)

        ComponentsKt.Spinner(modifier, color, backgroundColor, p1, n)
    }
}
