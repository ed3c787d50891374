package advisor.ui

import app.advisor.ChatMessage
import app.advisor.Entitlement
import com.obrotec.app.data.model.Entry

/** Gathers the advisor's five sources into one AdvisorInputs; the transform of a flow combine. */
internal class CategoryMapper :
    suspend (List<Entry>, String, Long?, Entitlement, List<ChatMessage>) -> AdvisorInputs {

    override suspend fun invoke(
        entries: List<Entry>,
        currencySymbol: String,
        dailyBudgetCents: Long?,
        entitlement: Entitlement,
        messages: List<ChatMessage>,
    ): AdvisorInputs = AdvisorInputs(entries, currencySymbol, dailyBudgetCents, entitlement, messages)
}
