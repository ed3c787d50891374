/*
 * Condenses entries into an advisor context pack. The pack holds today's and the last seven days'
 * totals, the need/want split, the remaining daily budget, a streak and a few want costs. It also
 * produces local "yyyy-MM-dd" day keys. buildSummaryNow supplies the current time to buildSummary.
 * todayKey and dayKeyStartOfWindow both format through formatDayKey, so all keys share one layout
 * and the default time zone.
 */
package app.advisor

import com.obrotec.app.data.model.EntryType
import com.obrotec.app.data.model.Entry
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object SpendingInsights {

    /** Today's day key, then the new key after each local midnight. */
    fun dayTicker(): kotlinx.coroutines.flow.Flow<String> = dayChangeFlow()

    fun currentDay(): String = todayKey()

    @JvmStatic
    fun buildSummary(
        entries: List<Entry>,
        dailyBudget: Long?,
        spendingGoal: String,
        nowMillis: Long,
        currencySymbol: String,
    ): AdvisorContextPack {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = nowMillis
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // Local midnight of the day containing nowMillis.
        val todayStart = calendar.timeInMillis
        val dayMillis = AdvisorContextPack.ONE_DAY_MILLIS
        // Windows are half-open: the week covers today plus six earlier days, and tomorrowStart is
        // excluded.
        val weekStart = todayStart - (dayMillis * 6)
        val tomorrowStart = todayStart + dayMillis
        val todayEntries = entries.filter { entry: Entry -> entry.dateUtc >= todayStart && entry.dateUtc < tomorrowStart }
        val weekEntries = entries.filter { entry: Entry -> entry.dateUtc >= weekStart && entry.dateUtc < tomorrowStart }
        val weekNeeds = weekEntries.filter { entry: Entry -> entry.type == EntryType.NEED }.sumOf { entry: Entry -> entry.costCents }
        val weekWants = weekEntries.filter { entry: Entry -> entry.type == EntryType.WANT }.sumOf { entry: Entry -> entry.costCents }
        val todayWants = todayEntries.filter { entry: Entry -> entry.type == EntryType.WANT }.sumOf { entry: Entry -> entry.costCents }
        // The week total counts only NEED and WANT entries. todayTotal below sums every entry of
        // today, whatever its type.
        val weekTotal = weekNeeds + weekWants
        val todayTotal = todayEntries.sumOf { entry: Entry -> entry.costCents }
        val hasBudget = dailyBudget != null && dailyBudget > 0L
        // May go negative when overspent: a budget of 2000 with 2500 spent gives −500. With no
        // positive budget it is 0.
        val remaining = if (hasBudget && dailyBudget != null) dailyBudget - todayTotal else 0L
        // With needs 3000 and wants 1000, needs is 75.0 and wants 25.0. A zero week total gives
        // 0.0 for both, avoiding division by zero.
        val needsPercent = if (weekTotal > 0L) (weekNeeds * 100.0 / weekTotal) else 0.0
        val wantsPercent = if (weekTotal > 0L) (weekWants * 100.0 / weekTotal) else 0.0
        // The streak is given every entry's day key, not only the week's.
        val dayKeys = entries.map { entry: Entry -> entry.date }
        val streak = StreakCalculator.computeStreak(dayKeys, nowMillis)
        // The first five WANT costs in list order, taken from all entries, as plain cent numbers
        // without a currency symbol.
        val wantHighlights = entries.asSequence()
            .filter { entry: Entry -> entry.type == EntryType.WANT }
            .map { entry: Entry -> entry.costCents }
            .take(5)
            .map { cost: Long -> cost.toString() }
            .toList()
        return AdvisorContextPack(
            todayTotal,
            weekTotal,
            weekNeeds,
            weekWants,
            todayWants,
            needsPercent,
            wantsPercent,
            hasBudget,
            remaining,
            streak,
            wantHighlights,
            spendingGoal,
            currencySymbol
        )
    }

    @JvmStatic
    fun buildSummaryNow(entries: List<Entry>, dailyBudget: Long?, spendingGoal: String, currencySymbol: String): AdvisorContextPack {
        return this.buildSummary(entries, dailyBudget, spendingGoal, System.currentTimeMillis(), currencySymbol)
    }

    // Day key of the first day of the 30-day window that ends on the given day.
    @JvmStatic
    fun dayKeyStartOfWindow(millis: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        val dayKey = formatDayKey(calendar)
        // Strict parsing plus the index check below rejects malformed keys and trailing
        // characters, raising IllegalArgumentException.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        format.isLenient = false
        val position = ParsePosition(0)
        val date = format.parse(dayKey, position)
        if (date == null || position.index != dayKey.length) {
            val message = "Invalid local day key: ".plus(dayKey)
            throw IllegalArgumentException(message)
        }
        val start = Calendar.getInstance()
        start.time = date
        start.set(Calendar.HOUR_OF_DAY, 0)
        start.set(Calendar.MINUTE, 0)
        start.set(Calendar.SECOND, 0)
        start.set(Calendar.MILLISECOND, 0)
        // Steps back 29 days from the given day, so the window including it is 30 days.
        // Calendar.add carries across month and year boundaries.
        start.add(Calendar.DAY_OF_YEAR, -29)
        return formatDayKey(start)
    }

    @JvmStatic
    fun formatDayKey(calendar: Calendar): String {
        // Calendar.MONTH is zero-based, hence the +1. Locale.US keeps the digits ASCII. Zero
        // padding keeps keys the same length, so they sort as text in date order.
        return String.format(
            Locale.US,
            "%04d-%02d-%02d",
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH)
        )
    }

    @JvmStatic
    fun todayKey(): String {
        // The key follows the device's default time zone, so it can differ from the UTC date.
        val now: Long = System.currentTimeMillis()
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = now
        return formatDayKey(calendar)
    }

}
