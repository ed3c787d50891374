package com.obrotec.app

import org.robolectric.RuntimeEnvironment
import androidx.datastore.preferences.core.edit
import app.preferences.AppPreferences
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app's start: ObroTecApp injected through its Hilt base, MainActivity launched and injected. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launchInjectsTheAppAndItsStartupCopiesTheGlobalBudgetIntoToday() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as ObroTecApp
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // One singleton graph: the activity's session shares the app's settings store.
        assertSame(app.preferences, activity.syncSession.preferences)
        assertSame(app.workerFactory, app.workManagerConfiguration.workerFactory)

        // A global daily budget stored, the next start gives today its own row of it.
        app.preferences.dataStore.edit { it[AppPreferences.DAILY_BUDGET_CENTS_KEY] = 50_000L }
        app.onCreate()
        val today = withTimeout(10_000) {
            while (app.dailyBudgetRepository.getAllBudgets().isEmpty()) delay(20)
            app.dailyBudgetRepository.getAllBudgets().single()
        }
        assertEquals(50_000L, today.budgetCents)
        assertEquals(today.budgetCents, app.dailyBudgetRepository.getBudgetForDay(today.dayKey))
    }
}
