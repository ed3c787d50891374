/*
 * Renders the message at an index, which must be in range, with a dp value of 85% of the factor: a
 * factor of 400 gives 340.dp.
 */
package advisor.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.advisor.ChatMessage
import androidx.compose.ui.unit.dp
import app.ui2.MessageBubble

internal class IndexedMessageItem(private val messages: List<ChatMessage>, private val widthFactor: Float) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) { MessageBubble(messages[index], (widthFactor * 0.85f).dp) }
}
