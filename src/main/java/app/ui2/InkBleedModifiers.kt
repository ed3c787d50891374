/*
 * Exposes the ink-bleed stamp as a Modifier extension that hands enabled and color to
 * inkBleedModifier2 inside composed.
 */
package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color

@Composable
fun Modifier.inkBleedStamp(enabled: Boolean, color: Color): Modifier {
    return this.composed { inkBleedModifier2(enabled, color) }
}
