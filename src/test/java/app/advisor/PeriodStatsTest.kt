/*
 * Checks period statistics against the real repositories from the app's DI component. Entries are
 * inserted at fixed day offsets from now. For each entitlement and period, loadStats runs inside a
 * flow with a timeout, and its totals, split percentages, previous-period sum and daily buckets
 * are compared with hand-worked numbers. A second test starts the day ticker on the main
 * dispatcher and moves only the main looper's clock forward, to check that the ticker keeps
 * running.
 */
package app.advisor

import app.budget.EntryRepository
import app.di.SingletonComponentImpl
import com.obrotec.app.ObroTecApp
import com.obrotec.app.data.model.EntryType
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The period statistics behind the statement: windows, the previous period, and the Free 30 days. */
@RunWith(RobolectricTestRunner::class)
class PeriodStatsTest {
    /**
     * Milliseconds in one day, so "10 days ago" means now minus 864,000,000 ms.
     */
    private val day = 24L * 60 * 60 * 1000

    @Test
    fun periodsSplitCurrentAndPreviousAndFreeSeesOnlyThirtyDays() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as ObroTecApp
        val component = app.generatedComponent() as SingletonComponentImpl
        val entries = component.singletonProvider19.get() as EntryRepository
        val calculator = component.singletonProvider22.get() as SummaryCalculator
        val now = System.currentTimeMillis()
        // Inserts one entry daysAgo days back. Its date label is formatted from that timestamp in
        // the default time zone, its time label is always "12:00", and the item name carries the
        // offset so each row is distinct.
        fun add(daysAgo: Int, cents: Long, type: EntryType) = runBlocking {
            val at = now - daysAgo * day
            entries.insert(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(at), "12:00", "x$daysAgo", cents, type, at)
        }
        // Four entries in cents: a 10,000 need today, a 5,000 want 3 days back, a 7,000 need 10
        // days back and a 99,900 want 40 days back. Only the last lies outside a 30-day window.
        add(0, 10_000, EntryType.NEED)
        add(3, 5_000, EntryType.WANT)
        add(10, 7_000, EntryType.NEED)
        add(40, 99_900, EntryType.WANT)

        // loadStats is called inside a flow builder and first() takes its first emission, so
        // loadStats must emit at least once. The 10 s timeout turns a missing emission into a
        // failure, and Dispatchers.Default runs it off the blocked test thread.
        suspend fun stats(entitlement: Entitlement, period: BudgetPeriod) = withContext(Dispatchers.Default) {
            withTimeout(10_000) { flow { loadStats(entitlement, period, calculator) }.first() }
        }

        val week = stats(Entitlement.DEFAULT, BudgetPeriod.WEEK)
        assertEquals(10_000L, week.needsTotalCents)
        assertEquals(5_000L, week.wantsTotalCents)
        // This week holds 15,000 cents: 10,000 / 15,000 = 66.7% shows as 67, and 5,000 / 15,000 =
        // 33.3% shows as 33.
        assertEquals(67, week.needsPct)
        assertEquals(33, week.wantsPct)
        // The 7 days before this week hold the purchase of 10 days ago.
        assertEquals(7_000L, week.previousPeriodTotalCents)
        // One bucket per day of the week window, ending with today, which holds the 10,000-cent
        // need.
        assertEquals(7, week.dailyTotals.size)
        assertEquals(10_000L, week.dailyTotals.last().needsCents)

        val today = stats(Entitlement.DEFAULT, BudgetPeriod.DAY)
        assertEquals(10_000L, today.totalCents)
        assertEquals(1, today.dailyTotals.size)

        // ALL: Free sees the last 30 days, a paid plan everything.
        assertEquals(22_000L, stats(Entitlement.DEFAULT, BudgetPeriod.ALL).totalCents)
        // A paid PRO plan with its other four fields null. Under it, ALL sums every entry: 10,000
        // + 5,000 + 7,000 + 99,900 = 121,900. Free's 22,000 above left out the entry from 40 days
        // back.
        val paid = Entitlement(EntitlementTier.PRO, EntitlementType.PAID, null, null, null, null)
        assertEquals(121_900L, stats(paid, BudgetPeriod.ALL).totalCents)
    }

    /** The day ticker's wait runs on the main looper's clock, which here passes midnight while the wall clock doesn't. */
    @Test
    fun theDayTickerWaitsOnWhenItWakesBeforeTheDateChanges() {
        // Collects the ticker on the main dispatcher. The job stays active only while dayTicker
        // keeps waiting rather than completing or throwing.
        val ticker = CoroutineScope(Dispatchers.Main).launch { SpendingInsights.dayTicker().collect {} }
        // Only the looper's clock moves 25 hours. System.currentTimeMillis does not move, so any
        // wake still sees the same date.
        ShadowLooper.idleMainLooper(25, TimeUnit.HOURS)
        assertTrue(ticker.isActive)
        // Cancels the collector so it doesn't outlive the test.
        ticker.cancel()
    }
}
