/*
 * Turns each value from an upstream flow into the derived value one settings screen field needs,
 * then passes it to the wrapped collector. The case is fixed when the mapper is built, so one
 * instance always applies the same mapping. Each case casts the untyped input to the type that
 * case expects, so an input of another type fails at that cast. Outputs include on/off flags,
 * counts, a day-to-budget map, recent entry pairs, a percentage change, the current streak and the
 * longest streak.
 */
package app.preferences

import advisor.ui.AdvisorUiState
import androidx.datastore.preferences.core.Preferences
import app.advisor.Entitlement
import app.advisor.StreakCalculator
import app.advisor.SummaryStats
import app.paywall.SubscriptionState
import app.receipt.AuthSession
import com.obrotec.app.data.model.DailyBudgetEntity
import com.obrotec.app.data.model.Entry
import java.util.TreeSet
import kotlinx.coroutines.flow.FlowCollector

/** Maps each collected value with the mapping picked by [caseIndex] and passes it on to [delegate]. */
class SettingsFlowMapper<T>(
    private val delegate: FlowCollector<T>,
    private val caseIndex: Int,
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Any index outside 0 to 13, negative ones included, falls through to the longest-run
        // branch.
        when (caseIndex) {
            0 -> delegate.emit(
                ((value as Preferences).get(AppPreferences.SFX_ENABLED_KEY) ?: false) as T
            )
            // Emits null when there is no row or the budget is zero or negative.
            1 -> delegate.emit(
                (value as DailyBudgetEntity?)?.budgetCents?.takeIf { it > 0 } as T
            )
            2 -> delegate.emit((value as AdvisorUiState).recoveryPlan as T)
            // If two rows share a dayKey, associate keeps the later row's budget.
            3 -> delegate.emit(
                (value as List<DailyBudgetEntity>).associate { it.dayKey to it.budgetCents } as T
            )
            // Reads entries from last to first and keeps the first hit per item and type pair,
            // e.g. a,b,a,c gives c,a,b.
            4 -> delegate.emit(
                (value as List<Entry>)
                    .asReversed()
                    .distinctBy { it.item to it.type }
                    .take(3)
                    .map { it.item to it.type } as T
            )
            5 -> delegate.emit(((value as List<*>).size >= 5) as T)
            6 -> delegate.emit((value as String?).isNullOrBlank() as T)
            7 -> delegate.emit(!(value as Boolean) as T)
            8 -> delegate.emit(
                (value as Entitlement).isActive(System.currentTimeMillis()) as T
            )
            9 -> delegate.emit((value as AuthSession?)?.email as T)
            10 -> delegate.emit((value != SubscriptionState.None) as T)
            11 -> delegate.emit((value as SummaryStats).let { stats ->
                val previous = stats.previousPeriodTotalCents
                // Integer percentage change that truncates toward zero, e.g. total 150 against
                // previous 100 gives 5000/100 = 50. A previous total of zero or below gives 0,
                // which avoids dividing by zero.
                if (previous > 0) (((stats.totalCents - previous) * 100) / previous).toInt() else 0
            } as T)
            12 -> delegate.emit((value as List<*>).isNotEmpty() as T)
            13 -> delegate.emit(
                StreakCalculator.computeStreak(
                    (value as List<Entry>).map { it.date }.distinct(),
                    System.currentTimeMillis()
                ) as T
            )
            else -> {
                val dates = (value as List<Entry>).map { it.date }.distinct()
                // Longest run of days that follow each other without a gap
                var longest = 0
                if (dates.isNotEmpty()) {
                    // Dates that do not parse are dropped, and the TreeSet sorts the parsed days
                    // ascending and removes duplicates.
                    val days = dates.mapNotNull { StreakCalculator.parseDate(it) }.toCollection(TreeSet())
                    if (days.isNotEmpty()) {
                        var run = 0
                        var previous: Long? = null
                        for (day in days) {
                            if (previous != null) {
                                // Only a gap of exactly DAY_MILLIS continues the run; days d, d+1,
                                // d+3 give runs 1, 2, 1, so the longest run is 2.
                                run = if (day == previous + StreakCalculator.DAY_MILLIS) run + 1 else 1
                            } else {
                                run++
                            }
                            if (run > longest) {
                                longest = run
                            }
                            previous = day
                        }
                    }
                }
                // Empty or wholly unparseable input emits 0.
                delegate.emit(longest as T)
            }
        }
    }
}
