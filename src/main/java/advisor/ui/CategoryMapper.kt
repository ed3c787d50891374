package advisor.ui

import app.advisor.BudgetPeriod
import app.advisor.ChatMessage
import app.advisor.DailyBudgetState
import app.advisor.Entitlement
import app.advisor.PeriodCalculator
import app.ui2.formatWithSymbol
import com.obrotec.app.data.model.Entry
import com.obrotec.app.data.model.EntryType
import kotlin.coroutines.Continuation

/**
 * A combine transform. Kind 0 (the advisor): its five sources gathered into one AdvisorInputs,
 * from (entries, currency symbol, today's budget, entitlement, messages). Kind 2 (the period statement): the highlights of the selected period's
 * entries, from (entries, period, currency symbol, today's budget, entitlement).
 */
class CategoryMapper(
    private val kind: Int,
    completion: Continuation<*>?,
) : suspend (Any?, Any?, Any?, Any?, Any?) -> Any? {
    constructor() : this(0, null)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?): Any? {
        if (kind == 0) {
            return AdvisorInputs(p1 as List<Entry>, p2 as String, p3 as Long?, p4 as Entitlement, p5 as List<ChatMessage>)
        }
        val entries = p1 as List<Entry>
        val period = p2 as BudgetPeriod
        val symbol = p3 as String
        val day = p4 as DailyBudgetState
        val entitlement = p5 as Entitlement
        val now = System.currentTimeMillis()
        val start = PeriodCalculator.periodStart(period, now, entitlement.graceEnd(now))
        val shown = entries.filter { it.dateUtc >= start }
        val lines = ArrayList<String>()
        lines.add(if (shown.size == 1) "1 purchase" else "${shown.size} purchases")
        shown.filter { it.type == EntryType.NEED }.maxByOrNull { it.costCents }?.let {
            lines.add("Largest need: ${it.item} · ${formatWithSymbol(symbol, it.costCents)}")
        }
        shown.filter { it.type == EntryType.WANT }.maxByOrNull { it.costCents }?.let {
            lines.add("Largest want: ${it.item} · ${formatWithSymbol(symbol, it.costCents)}")
        }
        // Today's budget line, from the day's own entries.
        day.budgetCents?.let { budget ->
            val left = budget - day.entries.sumOf { it.costCents }
            lines.add(if (left >= 0L) "${formatWithSymbol(symbol, left)} left of today's budget"
            else "${formatWithSymbol(symbol, -left)} over today's budget")
        }
        return lines
    }
}
