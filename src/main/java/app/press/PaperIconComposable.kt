/*
 * Calls PaperIcon with the saved modifier and icon, building its changed flags from the fixed
 * value 55 each time it runs.
 */
package app.press

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui2.PaperIconsKt

class PaperIconComposable (val modifier: Modifier, val icon: F.d_2?, changed: Int, val mode: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {

        val k = updateChangedFlags(55)

        PaperIconsKt.PaperIcon(modifier, icon, p1, k)
    }
}
