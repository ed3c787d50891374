package app.advisor

import app.budget.EntryRepository
import app.entitlement.EntitlementRepository

/** What period statistics are computed from: the entries and the entitlement that limits them. */
class SummaryCalculator(
    val repository: EntryRepository,
    val entitlementRepository: EntitlementRepository,
) {
    val dayMillis: Long = PeriodCalculator.DAY_MILLIS
}

/** The share of [b] in [a] + [b] in whole percent, rounded; [default] when both are zero. */
internal fun percentOf(a: Long, b: Long, default: Int): Int =
    if (a + b == 0L) default else Math.round(b * 100.0 / (a + b)).toInt()
