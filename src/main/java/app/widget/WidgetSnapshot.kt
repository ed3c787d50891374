/*
 * Builds the figures the widget shows for the current day: one read of the entries and the
 * currency symbol, reduced to today's need and want totals, their percentages, a streak over all
 * entry dates and an empty flag.
 */
package app.widget

import android.content.Context
import app.budget.EntryRepository
import app.di.SingletonComponentImpl
import app.preferences.AppPreferences
import app.advisor.StreakCalculator
import com.obrotec.app.data.model.EntryType
import dagger.hilt.android.EntryPointAccessors
import entrypoint.AppEntryPoint
import kotlinx.coroutines.flow.first
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class WidgetSnapshot(
    val symbol: String,
    val needsCents: Long,
    val wantsCents: Long,
    val needPct: Int,
    val wantPct: Int,
    val streakDays: Int,
    val empty: Boolean
)

/** Compute today's budget stats from all entries. */
suspend fun computeTodayStats(context: Context): WidgetSnapshot {
    val ep = EntryPointAccessors.fromApplication(
        context.applicationContext, AppEntryPoint::class.java
    )

    /**
     * first() suspends until the flow emits once and then stops collecting, so the snapshot
     * reflects a single moment.
     */
    val entries = (
        ((ep as SingletonComponentImpl).singletonProvider19.get() as EntryRepository).observeEntries()
    ).first()
    val currencySymbol = (
        ((ep as SingletonComponentImpl).singletonProvider4.get() as AppPreferences).currencySymbolFlow
    ).first()

    /**
     * Formatting uses the default time zone, and an entry counts as today only if its date string
     * equals this one exactly.
     */
    val todayStr = SimpleDateFormat(
        "yyyy-MM-dd", Locale.US
    ).format(Date())

    // Today's entries
    val todayEntries = entries.filter { it.date == todayStr }
    val todayNeeds = todayEntries.filter { it.type == EntryType.NEED }.sumOf { it.costCents }
    val todayWants = todayEntries.filter { it.type == EntryType.WANT }.sumOf { it.costCents }
    val totalCents = todayNeeds + todayWants
    /**
     * Integer division truncates: 100 of needs and 200 of wants give 33, so the want share becomes
     * 67; with no spending both are 0.
     */
    val needPercent = if (totalCents > 0) (todayNeeds * 100 / totalCents).toInt() else 0
    val wantPercent = if (totalCents > 0) 100 - needPercent else 0

    val streakDays = StreakCalculator.computeStreak(
        entries.map { it.date }.distinct(),
        System.currentTimeMillis()
    )

    return WidgetSnapshot(
        currencySymbol,
        todayNeeds,
        todayWants,
        needPercent,
        wantPercent,
        streakDays,
        todayEntries.isEmpty()
    )
}
