/*
 * Turns a budget period into the millisecond timestamp where it starts, counting back from local
 * midnight today. For the all-time period it uses a saved start instead.
 */
package app.advisor

import java.util.Calendar
import java.util.concurrent.TimeUnit

object PeriodCalculator {

    @JvmField
    val DAY_MILLIS = TimeUnit.DAYS.toMillis(1L)

    @JvmStatic
    fun periodStart(period: BudgetPeriod, nowMillis: Long, savedBudgetStart: Long?): Long {
        val today = startOfDay(nowMillis)
        return when (period) {
            BudgetPeriod.DAY -> today
            // Seven local days including today: for midnight T the start is T − 6 × 86,400,000.
            BudgetPeriod.WEEK -> today - DAY_MILLIS * 6L
            // A 30-day window: today plus 29 earlier days.
            BudgetPeriod.MONTH -> today - DAY_MILLIS * 29L
            // With no saved start, all-time begins at epoch 0.
            BudgetPeriod.ALL -> savedBudgetStart ?: 0L
        }
    }

    @JvmStatic
    fun startOfDay(millis: Long): Long {
        // Uses the default time zone, so "midnight" is local midnight.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        calendar.set(Calendar.HOUR_OF_DAY, ZERO)
        calendar.set(Calendar.MINUTE, ZERO)
        calendar.set(Calendar.SECOND, ZERO)
        calendar.set(Calendar.MILLISECOND, ZERO)
        return calendar.timeInMillis
    }

    const val ZERO = 0

}
