/*
 * Draws one message bubble and passes scale unchanged as dp, unlike the list items, which apply
 * 0.85.
 */
package advisor.ui

import androidx.compose.runtime.Composable
import app.advisor.ChatMessage
import androidx.compose.ui.unit.dp
import app.ui2.MessageBubble

internal class MessageContentLambda(private val message: ChatMessage, private val scale: Float) {
    @Composable
    operator fun invoke() { MessageBubble(message, scale.dp) }
}
