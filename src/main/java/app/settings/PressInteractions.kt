package app.settings

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import app.press.PressAnimationCoroutine
import app.press.PressIndicationNode
import app.press.PressState
import app.press.RemovePressCoroutine
import kotlinx.coroutines.launch

/**
 * A press adds a ripple that fades and grows in; a release lets it grow past the bounds and fade
 * out, and a cancel fades it out where it stands. Either way the ripple is removed at the end.
 */
internal fun handleInteraction(node: PressIndicationNode, interaction: Interaction) {
    when (interaction) {
        is PressInteraction.Press -> {
            val state = PressState(node, interaction.pressPosition, interaction)
            state.isPressed = true
            node.presses.add(state)
        }
        is PressInteraction.Release -> node.presses.firstOrNull { it.press == interaction.press }?.let { state ->
            state.isPressed = false
            node.coroutineScope.launch { PressAnimationCoroutine(state, node) }
        }
        is PressInteraction.Cancel -> node.presses.firstOrNull { it.press == interaction.press }?.let { state ->
            state.isPressed = false
            node.coroutineScope.launch { RemovePressCoroutine(state, node) }
        }
    }
}
