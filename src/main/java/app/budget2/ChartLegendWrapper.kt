/*
 * Stores the arguments for a ConsistencyStats call and replays that call with a given Composer,
 * passing the stored changed mask with its low bit set after updateChangedFlags.
 */
package app.budget2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class ChartLegendWrapper(
    private val primaryCount: Int,
    private val secondaryCount: Int,
    private val modifier: Modifier.Companion,
    private val changed: Int,
) : kotlin.jvm.functions.Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // The changedFlags argument is ignored, so every replay uses the mask captured at
        // construction.
        val flags = updateChangedFlags(changed or 1)
        ConsistencyStats(primaryCount, secondaryCount, modifier, composer, flags)
    }
}
