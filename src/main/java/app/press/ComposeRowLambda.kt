/*
 * Stores Divider arguments and replays them when a Composer invokes this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.press

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui2.Divider

internal class ComposeRowLambda(
    private val modifier: Modifier,
    private val thickness: Float,
    private val alpha: Float,
    private val flags: Int,
    private val changed1: Int,
) : (Composer, Int) -> Unit {
    override operator fun invoke(composer: Composer, ignored: Int) {
        // Sets the lowest bit of the stored flags through updateChangedFlags, while the second
        // word goes through unchanged and the incoming Int is ignored.
        val changed: Int = updateChangedFlags(flags or 1)
        val changed2 = changed1
        Divider(
            modifier,
            thickness,
            alpha,
            composer,
            changed,
            changed2,
        )
    }

}
