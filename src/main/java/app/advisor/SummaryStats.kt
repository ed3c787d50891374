package app.advisor

/**
 * Aggregated spend for a period: the current period's Needs/Wants totals, counts and
 * percentages, the day-by-day series, and the previous equal-length period's total.
 *
 * `needsPct` is 0 when there is no spend at all.
 */
data class SummaryStats(
  val needsTotalCents: Long,
  val wantsTotalCents: Long,
  val needsCount: Int,
  val wantsCount: Int,
  val totalCents: Long,
  val needsPct: Int,
  val wantsPct: Int,
  val dailyTotals: List<DailySpend>,
  val previousPeriodTotalCents: Long,
)
