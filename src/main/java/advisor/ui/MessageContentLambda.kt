package advisor.ui

import androidx.compose.runtime.Composable
import app.advisor.ChatMessage
import app.ui2.AdvisorScreens

/**
 * Renders one message bubble at the given scale and keeps no state.
 */
internal class MessageContentLambda(private val message: ChatMessage, private val scale: Float) {
    @Composable
    operator fun invoke() { AdvisorScreens.MessageBubble(message, scale) }
}
