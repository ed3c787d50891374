/*
 * Turns each entry list from the observed flow into one SummaryStats and emits it downstream:
 * entries on or after currentStart form the current period, while earlier ones only feed the
 * previous-period total.
 */
package app.advisor

import com.obrotec.app.data.model.Entry
import com.obrotec.app.data.model.EntryType
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.max
import kotlinx.coroutines.flow.FlowCollector

internal class SummaryStatsCollector(
  private val upstream: FlowCollector<SummaryStats>,
  private val cal: SummaryCalculator,
  period: BudgetPeriod,
  private val now: Long,
  private val currentStart: Long,
  private val previousStart: Long,
) : FlowCollector<List<Entry>> {
  suspend override fun emit(value: List<Entry>) {
    val e = value
    val current = e.filter { it.dateUtc >= currentStart }
    // Half-open range: an entry exactly at currentStart counts as current, never as previous.
    val previous = e.filter { it.dateUtc in previousStart until currentStart }
    val currentNeeds = current.filter { it.type == EntryType.NEED }.sumOf { it.costCents }
    val currentWants = current.filter { it.type == EntryType.WANT }.sumOf { it.costCents }
    val total = currentNeeds + currentWants
    // needsPct is 100 minus the wants percentage, so with any spend the pair sums to 100; with no
    // spend needsPct is 0.
    val needsPct = if (total > 0) 100 - percentOf(currentNeeds, currentWants, 0) else 0
    val wantsPct = percentOf(currentNeeds, currentWants, 0)
    val needsCount = current.count { it.type == EntryType.NEED }
    val wantsCount = current.count { it.type == EntryType.WANT }

    // Day-by-day series covering at most the last 30 days, clamped to the current period start.
    val byDate = LinkedHashMap<String, MutableList<Entry>>()
    for (entry in current) {
      // Keyed by each entry's date string, which is found below only if it matches the yyyy-MM-dd
      // keys formatted there.
      byDate.getOrPut(entry.date) { mutableListOf() }.add(entry)
    }
    val todayStart = PeriodCalculator.startOfDay(now)
    // Example: if currentStart is 3 days before todayStart, dayStart is currentStart and dayCount
    // is 3 + 1 = 4 slots, today included.
    val dayStart = max(currentStart, todayStart - 29L * cal.dayMillis)
    // coerceAtLeast(1) keeps at least one slot even when dayStart falls after todayStart.
    val dayCount = ((todayStart - dayStart) / cal.dayMillis + 1L).toInt().coerceAtLeast(1)
    val dayFmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    val cur = Calendar.getInstance()
    cur.timeInMillis = dayStart
    val daily = ArrayList<DailySpend>(dayCount)
    repeat(dayCount) {
      val d = dayFmt.format(cur.time)
      val dayEntries = byDate[d] ?: emptyList()
      daily.add(DailySpend(needsCents = dayEntries.filter { it.type == EntryType.NEED }.sumOf { it.costCents },
                  wantsCents = dayEntries.filter { it.type == EntryType.WANT }.sumOf { it.costCents },
                  date = d))
      // Advancing by calendar day, not by dayMillis, keeps one date per slot when a day is not
      // exactly dayMillis long.
      cur.add(Calendar.DAY_OF_YEAR, 1)
    }

    val previousTotal = previous.sumOf { it.costCents }

    upstream.emit(
      SummaryStats(
        needsTotalCents = currentNeeds,
        wantsTotalCents = currentWants,
        needsCount = needsCount,
        wantsCount = wantsCount,
        totalCents = total,
        needsPct = needsPct,
        wantsPct = wantsPct,
        dailyTotals = daily,
        previousPeriodTotalCents = previousTotal,
      ),
    )
  }
}
