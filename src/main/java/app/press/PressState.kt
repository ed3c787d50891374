/*
 * Holds one press's centre plus its radius and alpha animations, both starting at 0. Creating an
 * instance immediately launches startContainerFade and startContentFade for it in the owning
 * node's coroutine scope.
 */
package app.press

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.launch

class PressState(
    val owner: PressIndicationNode,
    val center: Offset,
    val press: PressInteraction.Press,
) {
    var isPressed: Boolean = false
    val radius: Animatable<Float, AnimationVector1D> = Animatable(0f)
    val alpha: Animatable<Float, AnimationVector1D> = Animatable(0f)

    init {
        owner.coroutineScope.launch {
            startContainerFade(this@PressState)
        }
        owner.coroutineScope.launch {
            startContentFade(this@PressState)
        }
    }
}
