/*
 * Calls PaperBackground with arguments captured at construction; invoke builds the changed flags
 * from the fixed value 433 through updateChangedFlags each time it runs.
 */
package app.press

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui2.ComponentsKt

class PaperBackgroundComposable(val texture: g0.n_2, val strokeWidthMultiplier: Float,
                                val irregularity: Float, val seed: Long,
                                val fibreCount: Long, changed: Int) : Function2<Composer, Int, Unit>
{
    override fun invoke(p1: Composer, p2: Int)
    {
        val v: Int = updateChangedFlags(433)
        ComponentsKt.PaperBackground(texture, strokeWidthMultiplier, irregularity, seed, fibreCount, p1, v)
    }
}
