/*
 * Pairs a date string with that day's entries and a nullable budget in cents.
 */
package app.budget.ui2

data class HistoryDay(val date: String, val entries: List<com.obrotec.app.data.model.Entry>, val budgetCents: Long?)
