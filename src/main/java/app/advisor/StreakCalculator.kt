package app.advisor

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Streaks of days on which something was logged, from "yyyy-MM-dd" day keys. */
object StreakCalculator {
    const val DAY_MILLIS: Long = 24L * 60L * 60L * 1000L

    /** Start of the local day of a day key, or null when it is not a valid key. */
    fun parseDate(dayKey: String): Long? {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }
        val position = ParsePosition(0)
        val date = format.parse(dayKey, position) ?: return null
        return if (position.index == dayKey.length) date.time else null
    }

    /**
     * Consecutive days up to today that have a key; a streak not yet continued today still counts
     * up to yesterday.
     */
    fun computeStreak(dayKeys: List<String>, nowMillis: Long): Int {
        val days = dayKeys.mapNotNull { parseDate(it) }.toSet()
        val day = Calendar.getInstance().apply {
            timeInMillis = nowMillis
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        if (day.timeInMillis !in days) day.add(Calendar.DAY_OF_YEAR, -1)
        var streak = 0
        while (day.timeInMillis in days) {
            streak++
            day.add(Calendar.DAY_OF_YEAR, -1)
        }
        return streak
    }
}
