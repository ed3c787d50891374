/*
 * Moves an animated value to the x position of the selected item across a measured width. The
 * first valid placement snaps, and later ones animate when chart effects are enabled. The shared
 * initialized flag is cleared whenever the selection or width is invalid, so the next valid run
 * snaps again.
 */
package app.press

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class BudgetSuggestionCoroutine(
    private val items: List<*>,
    private val progressState: Animatable<Float, AnimationVector1D>,
    private val selectedIndex: MutableIntState,
    private val currentValue: MutableIntState,
    private val initialized: MutableState<Boolean>,
) {
    suspend fun run() {
        val int: Int = items.size
        val index: Int = selectedIndex.intValue
        // Runs only with an in-range selection and a positive width held in currentValue.
        if (index >= 0 && index < int && currentValue.intValue > 0) {
            val selected: Int = selectedIndex.intValue
            val count: Int = items.size
            val width: Float = currentValue.intValue.toFloat()
            // Example: width 300 with 4 items and selection 2 gives 300 / 3 * 2 = 200, while a
            // single item is centered at 150.
            val f: Float = if (count <= 1) {
                width / 2.0f
            } else {
                val lastIndex: Int = count - 1
                width / lastIndex * selected.coerceIn(0, lastIndex)
            }
            if (!initialized.value) {
                // First placement jumps straight to the target.
                progressState.snapTo(f)
                initialized.value = true
            } else if (ChartEffects.enabled()) {
                progressState.animateTo(f, ChartEffects.animationSpec())
            } else {
                progressState.snapTo(f)
            }
        } else {
            // Clearing the flag stops the next valid run from animating in from a stale position.
            initialized.value = false
        }
    }
}
