package advisor.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.press.AnimationSpecs
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.autoScrollCoroutine(scrollState: LazyListState, chatState: MutableState<AdvisorUiState>) {
    val state = chatState.value
    // Scrolls to the top only with max access and at least one message.
    if (state.hasMaxAccess && state.chatMessages.isNotEmpty()) {
        // Dark mode animates the scroll; light mode jumps there at once.
        if (AnimationSpecs.isDarkMode()) {
            scrollState.animateScrollToItem(0)
        } else {
            scrollState.scrollToItem(0)
        }
    }
}
