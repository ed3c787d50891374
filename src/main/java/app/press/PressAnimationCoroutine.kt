/*
 * Runs the radius growth and alpha reset together, then drops the press from the node once both
 * end.
 */
package app.press

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal suspend fun PressAnimationCoroutine(
    state: PressState,
    node: PressIndicationNode,
) {
    coroutineScope {
        launch {
            ScaleUpCoroutine(state)
        }
        launch {
            ResetAlphaCoroutine(state)
        }
    }
    node.presses.remove(state)
}
