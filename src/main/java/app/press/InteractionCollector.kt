/*
 * Passes each interaction from the node's source to handleInteraction until the coroutine is
 * cancelled.
 */
package app.press

import app.settings.handleInteraction

internal suspend fun InteractionCollector(node: PressIndicationNode) {
    node.interactionSource.interactions.collect { interaction ->
        handleInteraction(node, interaction)
    }
}
