package advisor.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.press.AnimationSpecs
import app.press.AppPalette
import app.ui2.showRecoveryPlanCard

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
        else lazyListScope.item("advisor-latest-message") { with(LatestMessageItem(messageWidth, chatState)) { invoke() } }
        state.recoveryPlan?.let { plan ->
            if (!recoveryVisible.value) lazyListScope.item("advisor-recovery") {
                // Each plan card callback flips this shared visibility flag. The card's amounts
                // are shown in the state's currency.
                showRecoveryPlanCard(
                    plan,
                    chatState.value.currencySymbol,
                    { recoveryVisible.value = !recoveryVisible.value },
                    recoveryAllowed,
                )
            }
        }
        // The messages before the newest one, newest first, as the list is laid out from the
        // bottom: 5 messages give 4 history items, and 0 or 1 give none.
        val history = state.chatMessages.dropLast(1).asReversed()
        // History items have no key, so they are tracked by position.
        lazyListScope.items(history.size) { index -> with(IndexedMessageItem(history, messageWidth)) { invoke(index) } }
        state.insight?.let { insight ->
            lazyListScope.item("advisor-insight") {
                val palette = colors
                // Warnings are tinted with danger and others with market green, both at 45% alpha.
                val tint = if (insight.isWarning) palette.danger.copy(alpha = 0.45f) else palette.marketGreen.copy(alpha = 0.45f)
                // Here insightEnabled drives visibility, and the card fades in when it turns true.
                AnimatedVisibility(
                    visible = insightEnabled,
                    enter = fadeIn(AnimationSpecs.mediumTween()),
                    label = "todayInsightCard",
                ) { InsightCardContent(palette, tint, insight) }
            }
        }
    }
}
