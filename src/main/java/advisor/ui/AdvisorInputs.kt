package advisor.ui

import app.advisor.ChatMessage
import app.advisor.Entitlement
import com.obrotec.app.data.model.Entry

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
