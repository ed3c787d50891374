package app.budget2

import app.advisor.BudgetPeriod
import app.advisor.Entitlement
import app.advisor.PeriodCalculator
import app.advisor.StreakCalculator
import com.obrotec.app.data.model.Entry
import com.obrotec.app.data.model.EntryType

/** Paid (Pro or Max) access now: more periods and full history. */
val Entitlement.isPro: Boolean get() = hasPaidAccess(System.currentTimeMillis())

/** One day's Needs vs Wants split, as the close-the-day sheet shows it. */
data class DaySummary(
    val needsPercent: Int,
    val wantsPercent: Int,
    val needs: Long,
    val wants: Long,
    val total: Long,
    val caption: String,
) {
    companion object {
        fun of(entries: List<Entry>): DaySummary {
            val needs = entries.filter { it.type == EntryType.NEED }.sumOf { it.costCents }
            val wants = entries.filter { it.type == EntryType.WANT }.sumOf { it.costCents }
            val total = needs + wants
            val wantsPercent = if (total == 0L) 0 else Math.round(wants * 100.0 / total).toInt()
            val needsPercent = if (total == 0L) 0 else 100 - wantsPercent
            val count = entries.size
            return DaySummary(needsPercent, wantsPercent, needs, wants, total,
                "Today · " + if (count == 1) "1 purchase" else "$count purchases")
        }
    }
}

/** The local day [startMillis] until the next midnight [endMillis]. */
data class DayWindow(val startMillis: Long, val endMillis: Long) {
    fun hasEnded(now: Long): Boolean = now >= endMillis

    fun remainingMillis(now: Long): Long = (endMillis - now).coerceAtLeast(0L)

    companion object {
        /** An unknown day never ends. */
        fun of(dayKey: String): DayWindow {
            val start = StreakCalculator.parseDate(dayKey) ?: return DayWindow(0L, Long.MAX_VALUE)
            return DayWindow(start, PeriodCalculator.startOfDay(start + PeriodCalculator.DAY_MILLIS + 3_600_000L))
        }
    }
}

