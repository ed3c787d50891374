package app.budget.ui2

import app.advisor.BudgetPeriod
import com.obrotec.app.data.model.Entry
import com.obrotec.app.data.model.EntryType
import java.util.Calendar

/**
 * The history's filters: the query matches the item (ignoring case) or the date, the type must
 * match when set, and the period keeps entries from local midnight today, 6 or 29 days before it.
 */
internal fun filterHistory(entries: List<Entry>, query: String, type: EntryType?, period: BudgetPeriod): List<Entry> {
    val q = query.trim()
    val today = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis
    val cutoff = when (period) {
        BudgetPeriod.DAY -> today
        BudgetPeriod.WEEK -> today - 6L * 86_400_000L
        BudgetPeriod.MONTH -> today - 29L * 86_400_000L
        BudgetPeriod.ALL -> Long.MIN_VALUE
    }
    return entries.filter { e ->
        (type == null || e.type == type) && e.dateUtc >= cutoff &&
            (q.isEmpty() || e.item.contains(q, ignoreCase = true) || e.date.contains(q))
    }
}

/** Groups entries by their date, newest day first, in the order they come within a day. */
internal fun groupByDay(entries: List<Entry>): List<HistoryDay> =
    entries.groupBy { it.date }.entries.sortedByDescending { it.key }.map { HistoryDay(it.key, it.value, null) }
