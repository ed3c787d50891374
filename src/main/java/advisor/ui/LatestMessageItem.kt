/*
 * A lazy-list item that shows the newest chat message in a bubble sized at 85% of the width in dp,
 * tagged for tests. chatMessages must not be empty, because last() throws on an empty list.
 */
package advisor.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.ui2.MessageBubble

internal class LatestMessageItem(private val width: Float, private val chatState: MutableState<AdvisorUiState>) {
    @Composable
    operator fun LazyItemScope.invoke() { Box(Modifier.testTag("advisor-latest-message")) { MessageBubble(chatState.value.chatMessages.last(), (width * 0.85f).dp) } }
}
