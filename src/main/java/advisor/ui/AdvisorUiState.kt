/*
 * An immutable snapshot of the advisor screen. isLoading is the only parameter without a default,
 * so every construction must state it.
 */
package advisor.ui

import app.advisor.AdvisorInsight
import app.advisor.ChatMessage
import app.advisor.RecoveryPlan

data class AdvisorUiState(

    val insight: AdvisorInsight? = null,
    val recoveryPlan: RecoveryPlan? = null,
    val chatMessages: List<ChatMessage> = emptyList(),
    val currencySymbol: String = "\u20B1",
    val isLoading: Boolean,
    val hasMaxAccess: Boolean = false,
    val sourceOfTruthTitle: String = "Built-in Economic Study Notes",
    val notebookUrl: String = "https://notebook.example/"
) {
    /** The conversation screen's names: replies come whole, so there is no streaming phase. */
    val messages: List<ChatMessage> get() = chatMessages
    val isThinking: Boolean get() = isLoading
    val isStreaming: Boolean get() = false
    /**
     * isThinking and inputEnabled both come from isLoading, so input is disabled exactly while the
     * advisor is thinking.
     */
    val inputEnabled: Boolean get() = !isLoading
}
