package advisor.ui

import app.advisor.AdvisorInsight
import app.advisor.RecoveryPlan

/**
 * isLoading has no default, so every construction must pass it; all other fields may be omitted.
 */
internal data class AdvisorUiState(

    val insight: AdvisorInsight? = null,
    val recoveryPlan: RecoveryPlan? = null,
    val chatMessages: List<AdvisorChatMessage> = emptyList(),
    val currencySymbol: String = "\u20B1",
    val isLoading: Boolean,
    val hasMaxAccess: Boolean = false,
    val sourceOfTruthTitle: String = "Built-in Economic Study Notes",
    val notebookUrl: String = "https://notebook.example/"
)
