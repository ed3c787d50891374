/*
 * Stores the arguments of a SelectableChip call and replays them when a Composer invokes this
 * object, so the chip can be composed again with the same inputs. The file-level suppression gives
 * access to internal Compose runtime members such as updateChangedFlags and ComposableLambda.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.press

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui2.SelectableChip

internal class ComposeButtonLambda(
    private val onClick: () -> Unit,
    private val label: String,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val selected: Boolean,
    private val color: Color?,
    private val content: ComposableLambda?,
    private val flags: Int,
    private val changed1: Int,
) : (Composer, Int) -> Unit {
    /**
     * The incoming Int is ignored; both flag words come from construction.
     */
    override operator fun invoke(composer: Composer, ignored: Int) {
        // Sets the lowest bit of the stored flags and passes them through updateChangedFlags,
        // while the second flag word goes through as stored.
        val changed: Int = updateChangedFlags(flags or 1)
        val slot: ComposableLambda? = content
        val changed2 = changed1
        SelectableChip(
            onClick,
            label,
            modifier,
            enabled,
            selected,
            color,
            slot,
            composer,
            changed,
            changed2,
        )
    }

}
