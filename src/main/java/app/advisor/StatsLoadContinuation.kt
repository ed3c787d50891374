package app.advisor

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/**
 * Collects a [period]'s spend as [SummaryStats]. Entries are observed from the start of
 * the equal-length period just before the current one, so each update yields both the
 * current period's totals and the previous period's total.
 */
internal suspend fun FlowCollector<SummaryStats>.loadStats(
  entitlement: Entitlement,
  period: BudgetPeriod,
  cal: SummaryCalculator,
) {
  val now = System.currentTimeMillis()
  val end = entitlement.graceEnd(now)
  val currentStart = PeriodCalculator.periodStart(period, now, end)

  // Length of one period in day-millis; month and all both count 30 days.
  val currentLen: Long = when (period) {
    BudgetPeriod.DAY -> cal.dayMillis
    BudgetPeriod.WEEK -> cal.dayMillis * 7
    BudgetPeriod.MONTH -> cal.dayMillis * 30
    BudgetPeriod.ALL -> cal.dayMillis * 30
  }
  // Observation starts one period length before the current start. This lets one query feed both
  // the current totals and the previous-period total.
  val previousStart = currentStart - currentLen
  val repository = cal.repository
  // Session state changes re-emit the same entries, and the state value itself is dropped.
  combine(
    repository.database.observeSince(previousStart),
    cal.entitlementRepository.stateFlow,
  ) { entries, _ -> entries }
    .collect(SummaryStatsCollector(this, cal, period, now, currentStart, previousStart))
}
