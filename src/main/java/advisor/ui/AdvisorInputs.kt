package advisor.ui

import app.advisor.Entitlement

/**
 * Everything the advisor UI needs.
 *
 * @property dailyBudgetCents null when no daily budget is set.
 */
data class AdvisorInputs(
    val entries: List<Entry>,
    val currencySymbol: String,
    val dailyBudgetCents: Long?,
    val entitlement: Entitlement,
    val messages: List<ChatMessage>,
)
