/*
 * Manages one budget row per day, kept in cents under a "yyyy-MM-dd" day key, on top of the DAO.
 * Reads first call ensureToday, which copies the global daily budget from preferences into today's
 * row if that row is missing or not positive. Writes and day filling run under one Mutex, so
 * filling a day and changing it cannot interleave. Rows with zero or negative cents read as null.
 */
package app.budget

import app.data.dao.BudgetDao
import app.preferences.AppPreferences
import app.preferences.removeFirstLaunchFlag
import app.entitlement.EntitlementRepository
import app.advisor.SpendingInsights
import com.obrotec.app.data.model.DailyBudgetEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Calendar
import java.util.Locale

class BudgetRepository(
    val budgetDao: BudgetDao,
    private val preferences: AppPreferences,
    private val entitlements: EntitlementRepository,
) {
    /**
     * kotlinx Mutex is not reentrant, so code holding it calls ensureBudget directly instead of
     * ensureDay, which would suspend forever.
     */
    private val dayMutex = Mutex()

    suspend fun getAllBudgets(): List<DailyBudgetEntity> {
        ensureToday()
        return budgetDao.observeAll().first()
    }

    suspend fun setBudgetForDay(day: String, cents: Long) {
        // Throws IllegalArgumentException for zero or negative cents. Clearing a day goes through
        // clearDay.
        require(cents > 0) { "daily budget must be positive cents" }
        dayMutex.withLock {
            val today = SpendingInsights.todayKey()
            // Today is filled before the write, so setting or clearing another day still leaves
            // today with the global default.
            ensureBudget(today)
            budgetDao.upsert(DailyBudgetEntity(dayKey = day, budgetCents = cents))
        }
    }

    suspend fun clearDay(day: String) {
        dayMutex.withLock {
            val today = SpendingInsights.todayKey()
            ensureBudget(today)
            budgetDao.deleteForDay(day)
        }
    }

    suspend fun getBudgetForDay(day: String): Long? {
        ensureToday()
        // A stored row of 0 cents reads as null, the same as no row.
        return budgetDao.getForDay(day)?.takeIf { it.budgetCents > 0 }?.budgetCents
    }

    /** [getBudgetForDay] as the day's row changes: set, changed and cleared budgets come at once. */
    fun observeBudgetForDay(day: String): Flow<Long?> = flow {
        ensureToday()
        emitAll(budgetDao.observeForDay(day).map { row -> row?.takeIf { it.budgetCents > 0 }?.budgetCents })
    }

    suspend fun ensureToday() {
        ensureForMillis(System.currentTimeMillis())
    }

    suspend fun ensureForMillis(timeMillis: Long) {
        val cal = Calendar.getInstance().apply { timeInMillis = timeMillis }
        // Calendar.MONTH is zero-based, so index 2 becomes "03". Every field is zero-padded to the
        // same key form the DAO rows use.
        val day = String.format(
            Locale.US,
            "%04d-%02d-%02d",
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH) + 1,
            cal.get(Calendar.DAY_OF_MONTH),
        )
        ensureDay(day)
    }

    suspend fun ensureDay(day: String) {
        dayMutex.withLock {
            ensureBudget(day)
        }
    }

    // Copies the global daily budget into the given day when that day has no positive budget yet.
    suspend fun ensureBudget(day: String) {
        // A null global budget returns here, before removeFirstLaunchFlag runs.
        val globalBudget = preferences.dailyBudgetCentsFlow.first() ?: return
        if (globalBudget > 0) {
            val existing = budgetDao.getForDay(day)?.budgetCents ?: 0L
            // For example, with a global of 1500: a missing row or a row of 0 gets 1500, and a row
            // of 2000 stays as it is.
            if (existing <= 0) {
                budgetDao.upsert(DailyBudgetEntity(dayKey = day, budgetCents = globalBudget))
            }
        }
        preferences.removeFirstLaunchFlag()
    }

    suspend fun saveBudgets(budgets: ArrayList<DailyBudgetEntity>) {
        // An empty list makes no DAO call. Otherwise rows that are not positive are dropped before
        // the upsert.
        if (budgets.isEmpty()) return
        budgetDao.upsertAll(budgets.filter { it.budgetCents > 0L })
    }

    suspend fun pruneOlderThan(cutoffMillis: Long) {
        ensureToday()
        val entitlementState = entitlements.stateFlow.first()
        // Deletes only when the entitlement is not active at the cutoff time.
        if (!entitlementState.isActive(cutoffMillis)) {
            val cutoffDay = SpendingInsights.dayKeyStartOfWindow(cutoffMillis)
            budgetDao.deleteOrphanedBefore(cutoffDay)
        }
    }
}
