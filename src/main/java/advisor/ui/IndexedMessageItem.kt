package advisor.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.advisor.ChatMessage
import app.ui2.AdvisorScreens

/**
 * Renders messages[index] at 85% of widthFactor. The index must be in bounds.
 */
internal class IndexedMessageItem(private val messages: List<ChatMessage>, private val widthFactor: Float) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) { AdvisorScreens.MessageBubble(messages[index], widthFactor * 0.85f) }
}
