/*
 * Scrolls the chat list to its first item, but only when the user has max access and at least one
 * message exists. It animates only when motion is enabled.
 */
package advisor.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.press.AnimationSpecs
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.autoScrollCoroutine(scrollState: LazyListState, chatState: MutableState<AdvisorUiState>) {
    val state = chatState.value
    if (state.hasMaxAccess && state.chatMessages.isNotEmpty()) {
        // With motion on the scroll animates; otherwise it jumps there at once.
        if (AnimationSpecs.isMotionEnabled()) {
            // Suspends until the scroll animation finishes.
            scrollState.animateScrollToItem(0)
        } else {
            scrollState.scrollToItem(0)
        }
    }
}
