package advisor.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.press.AppPalette

internal class AdvisorListContent(
    private val chatState: MutableState<AdvisorUiState>,
    private val actions: AdvisorActions,
    private val messageWidth: Float,
    private val recoveryVisible: MutableState<Boolean>,
    private val recoveryAllowed: Boolean,
    private val colors: AppPalette,
    private val insightEnabled: Boolean,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        val state = chatState.value
        // The thinking row is added first, above all message content.
        if (state.isLoading) lazyListScope.item("advisor-thinking") { ThinkingRow() }
        // An empty chat shows the empty state. Otherwise the newest message gets the keyed latest
        // item.
        if (state.chatMessages.isEmpty()) lazyListScope.item("advisor-empty") { AdvisorEmptyState(actions) }
        else lazyListScope.item("advisor-latest-message") { LatestMessageItem(messageWidth, chatState)() }
        state.recoveryPlan?.let { plan ->
            if (!recoveryVisible.value) lazyListScope.item("advisor-recovery") {
                AdvisorComposables(0, plan, recoveryVisible, chatState, recoveryAllowed)()
            }
        }
        // Drops the first message: 5 messages give 4 history items, and 0 or 1 give none.
        val history = state.chatMessages.takeLast((state.chatMessages.size - 1).coerceAtLeast(0))
        // History items have no key, so they are tracked by position.
        lazyListScope.items(history.size) { index -> IndexedMessageItem(history, messageWidth)(index) }
        state.insight?.let { insight ->
            lazyListScope.item("advisor-insight") { InsightCardLambda(0, insightEnabled, colors, insight)() }
        }
    }
}
