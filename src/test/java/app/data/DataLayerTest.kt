/*
 * Tests repositories and DAOs against an in-memory Room database and the real preference
 * DataStore, under a plain Application. Each test gets a new database, and clearAllEntries runs on
 * the preferences first. Entitlement comes from a stub remote source whose fetch returns the
 * mutable plan field. A test can set plan and call refreshEntitlement to move from Free to a paid
 * plan. EntryRepository is rebuilt per use over the same DAO and EntitlementRepository, so rows
 * written through one instance are read by the next.
 */
package app.data

import androidx.datastore.preferences.core.edit
import androidx.room.Room
import app.advisor.EntitlementTier
import app.advisor.EntitlementType
import app.advisor.SpendingInsights
import app.budget.BudgetRepository
import app.budget.EntryRepository
import app.entitlement.EntitlementRemoteSource
import app.entitlement.EntitlementRepository
import app.entitlement.EntitlementSnapshot
import app.preferences.AppPreferences
import app.preferences.SetCurrency
import app.preferences.clearAllEntries
import app.preferences.edit
import app.receipt.AuthSession
import com.obrotec.app.data.db.AppDatabase
import com.obrotec.app.data.model.DailyBudgetEntity
import com.obrotec.app.data.model.EntryType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The data layer on real Room and DataStore: entries, the Free 30-day window, settings, budgets. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataLayerTest {
    private val day = 24L * 60 * 60 * 1000
    private lateinit var db: AppDatabase
    private lateinit var prefs: AppPreferences
    /**
     * Returned by the stub's fetch; null until a test sets a plan.
     */
    private var plan: EntitlementSnapshot? = null
    private lateinit var entitlements: EntitlementRepository

    @Before
    fun setUp() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // allowMainThreadQueries lets the runBlocking test thread call DAO methods directly.
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        prefs = AppPreferences(context)
        prefs.clearAllEntries()
        val backend = object : EntitlementRemoteSource {
            // Every auth call fails with this one result; only fetch returns plan, and
            // syncPurchases does nothing.
            private val none = Result.failure<AuthSession>(IllegalStateException("no auth in this test"))
            override suspend fun fetch(token: String) = plan
            override suspend fun exchangeIdToken(idToken: String, rawNonce: String?) = none
            override suspend fun refreshToken(refreshToken: String) = none
            override suspend fun refreshAccessToken(refreshToken: String) = none
            override suspend fun signInWithPassword(email: String, password: String) = none
            override suspend fun syncPurchases(token: String) {}
        }
        entitlements = EntitlementRepository(prefs, backend)
    }

    @After
    fun tearDown() = db.close()

    private fun entries() = EntryRepository(db.entryDao(), entitlements)

    @Test
    fun storedPurchaseComesBack() = runBlocking {
        val now = System.currentTimeMillis()
        entries().insert("2026-01-02", "09:30", "Coffee", 12_000L, EntryType.WANT, now)
        val shown = entries().observeEntries().first()
        assertEquals(listOf("Coffee"), shown.map { it.item })
        assertEquals(EntryType.WANT, shown[0].type)
        assertEquals(12_000L, shown[0].costCents)
    }

    @Test
    fun oldPurchaseHiddenOnFreeShownWithActivePlan() = runBlocking {
        val now = System.currentTimeMillis()
        entries().insert("2026-01-02", "09:30", "Rice", 5_000L, EntryType.NEED, now)
        // An entry 31 days back lies outside Free's 30-day window: only Rice is shown on Free, and
        // both are shown after refreshEntitlement with an active paid plan.
        entries().insert("2025-11-01", "10:00", "Shoes", 90_000L, EntryType.WANT, now - 31 * day)
        assertEquals(listOf("Rice"), entries().observeEntries().first().map { it.item })

        plan = EntitlementSnapshot(EntitlementTier.PRO, EntitlementType.PAID, null, "google_play", "test", "active")
        // The token string is arbitrary, since the stub's fetch ignores it.
        entitlements.refreshEntitlement("token")
        assertEquals(listOf("Rice", "Shoes"), entries().observeEntries().first().map { it.item })
    }

    @Test
    fun updateDeleteAndRestoreChangeTheStoredRow() = runBlocking {
        val dao = db.entryDao()
        val id = entries().insert("2026-01-02", "09:30", "Tea", 4_000L, EntryType.WANT, System.currentTimeMillis())
        val stored = dao.observeAll().first().single()
        // update changes the type and cost of the same id, and delete removes the row. restore
        // puts back the exact entity, id included, since the final list equals the original.
        dao.update(stored.copy(type = EntryType.NEED, costCents = 4_500L))
        assertEquals(listOf(id to 4_500L), dao.observeForDate("2026-01-02").first().map { it.id to it.costCents })
        dao.delete(stored)
        assertEquals(0, dao.countForDate("2026-01-02"))
        dao.restore(stored)
        assertEquals(listOf(stored), dao.observeAll().first())
    }

    @Test
    fun settingWrittenIsReadBack() = runBlocking {
        // With nothing stored, the currency symbol reads as ₱.
        assertEquals("₱", prefs.currencySymbolFlow.first())
        // SetCurrency is given a symbol, a code and a null third argument; both flows then read
        // the new values.
        prefs.dataStore.edit(SetCurrency("$", "USD", null))
        assertEquals("$", prefs.currencySymbolFlow.first())
        assertEquals("USD", prefs.currencyCodeFlow.first())
    }

    @Test
    fun ensureTodayCopiesGlobalBudgetIntoTodaysRowOnly() = runBlocking {
        val budgets = BudgetRepository(db.budgetDao(), prefs, entitlements)
        // An earlier day's row holds 30,000 and the global budget is 50,000. ensureToday writes
        // 50,000 into today's row only: the earlier row keeps 30,000, and another day gets no row.
        db.budgetDao().upsert(DailyBudgetEntity("2026-01-01", 30_000L))
        prefs.dataStore.edit { it[AppPreferences.DAILY_BUDGET_CENTS_KEY] = 50_000L }
        budgets.ensureToday()
        assertEquals(50_000L, budgets.getBudgetForDay(SpendingInsights.todayKey()))
        assertEquals(30_000L, db.budgetDao().getForDay("2026-01-01")?.budgetCents)
        assertNull(budgets.getBudgetForDay("2026-01-03"))
    }
}
