package app.advisor

/**
 * Spending limits for the days after an over-budget day.
 *
 * @property overAmount cents today went over its limit.
 * @property dailyAmounts one limit a day, in cents: the one-day cut, the three-day cut and the plain limit.
 * @property hasRemainder true when the overrun is more than a quarter of the limit.
 */
data class RecoveryPlan(
    val overAmount: Long,
    val dailyAmounts: List<Long>,
    val hasRemainder: Boolean,
)
