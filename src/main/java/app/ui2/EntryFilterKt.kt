package app.ui2

import app.advisor.BudgetPeriod
import app.advisor.PeriodCalculator
import com.obrotec.app.data.model.EntryType
import com.obrotec.app.data.model.Entry

/**
 * Returns the entries that match [query] (substring match against item + date)
 * and an optional [typeFilter]. An empty query + null type returns the input
 * unchanged.
 */
fun filterEntries (
	entries: List<Entry>,
	query: String,
	typeFilter: EntryType?
): List<Entry> {
	val q = query.trim()
	// Returns the same list instance, not a copy, when no filter applies.
	if (q.isEmpty() && typeFilter == null) return entries
	return entries.filter { e ->
		if (typeFilter != null && e.type != typeFilter) return@filter false
		// The query is matched case-insensitively against item but case-sensitively against date.
		if (q.isNotEmpty() &&
			!e.item.contains(q, ignoreCase = true) &&
			!e.date.contains(q)) return@filter false

		return@filter true
	}
}

/**
 * Filters [entries] to those timestamp-stamped on or after the cutoff for
 * [period]. A non-positive cutoff returns the input unchanged.
 */
fun filterByPeriod (
	entries: List<Entry>,
	period: BudgetPeriod,
	nowUtc: Long
): List<Entry> {
	var cutoff = PeriodCalculator.periodStart(period, nowUtc, null)

	if (cutoff <= 0L) return entries

	// Entries stamped exactly at the cutoff are kept.
	return entries.filter { e ->
		if (e.dateUtc >= cutoff) return@filter true

		false
	}
}
