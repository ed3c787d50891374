package app.onboarding

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.preferences.AppPreferences
import com.obrotec.app.MainActivity
import com.obrotec.app.ObroTecApp
import com.obrotec.app.Screen
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

private val prefs get() = (RuntimeEnvironment.getApplication() as ObroTecApp).preferences

/** MainActivity as the app starts it. */
private fun launch() = Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get())

private fun <T> stored(screen: Screen, key: Preferences.Key<T>, expected: T) = runBlocking {
    withTimeout(10_000) {
        while (prefs.dataStore.data.first()[key] != expected) { screen.idle(); delay(20) }
    }
}

/** A first launch's onboarding on MainActivity as the app joins it, saving into the settings store. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class OnboardingTest {
    @Test
    fun aFirstLaunchStepsThroughTheScenesThenLandsOnLogWithTheBudgetFieldAndThePlansOnce() {
        val screen = launch()
        screen.await("See the choice behind every purchase.")
        assertTrue(screen.text().containsAll(listOf("NEEDS VS WANTS", "1 of 4", "Skip intro", "See the choice behind every purchase.")))

        screen.click("Next")
        screen.await("Need or Want? You decide.").let { assertTrue(it.toString(), "Need or Want? You decide." in it) }
        stored(screen, AppPreferences.ONBOARDING_STAGE_KEY, 1)
        screen.click("Next")
        screen.click("Back")
        stored(screen, AppPreferences.ONBOARDING_STAGE_KEY, 1)
        screen.click("Next")
        screen.click("Next")
        screen.await("4 of 4")
        assertTrue(screen.text().containsAll(listOf("4 of 4", "What's your spending goal?", "Continue to plans")))
        assertTrue("Skip intro" !in screen.text())

        screen.click("Stay under a daily budget")
        assertTrue("You will land on Log with the optional budget field already open." in screen.await("You will land on Log with the optional budget field already open."))
        screen.click("Continue to plans")
        // The plans open over the Log page, whose budget field is open; both flags are then cleared.
        val shown = screen.await("Restore purchases")
        assertTrue(shown.toString(), shown.containsAll(listOf("YOUR DAILY LEDGER", "DAILY BUDGET", "Optional. Off until you set an amount.")))
        stored(screen, AppPreferences.INTRO_PAYWALL_PENDING_KEY, false)
        stored(screen, AppPreferences.BUDGET_NUDGE_PENDING_KEY, false)
        runBlocking {
            val p = prefs.dataStore.data.first()
            assertEquals("budget", p[AppPreferences.SPENDING_GOAL_KEY])
            assertEquals(false, p[AppPreferences.FIRST_LAUNCH_KEY])
            assertEquals(3, p[AppPreferences.ONBOARDING_STAGE_KEY])
            // The daily budget is set on Log, not here.
            assertEquals(null, p[AppPreferences.DAILY_BUDGET_CENTS_KEY])
        }
        screen.click("Close")
        assertTrue(screen.until { "Restore purchases" !in screen.text() })
        assertTrue(screen.text().containsAll(listOf("YOUR DAILY LEDGER", "DAILY BUDGET")))

        // Right after it, Settings' plans button opens the plans and its replay button the intro.
        screen.click("Settings")
        screen.await("View Pro & Max plans")
        screen.click("View Pro & Max plans")
        screen.await("Restore purchases")
        screen.click("Close")
        // The shell's offer, closed without a plan, goes back to Home once.
        screen.await("Spending statement")
        screen.click("Settings")
        screen.await("Replay the intro")
        screen.click("Replay the intro")
        screen.await("HOW IT WORKS")
        screen.click("Next")
        assertTrue(screen.await("2 of 4").toString(), "Need or Want? You decide." in screen.text())
    }
}

/** A replay from Settings, in a JVM of its own: run after another test in the same process, the first-launch test's second scene sometimes never showed. */
@RunWith(RobolectricTestRunner::class)
class OnboardingReplayTest {
    @Test
    fun skippingAReplayEndsItWithTheTrackGoalAndNoBudgetNudge() {
        runBlocking { prefs.dataStore.edit { it[AppPreferences.FIRST_LAUNCH_KEY] = false } }
        val screen = launch()
        screen.await("Settings")
        screen.click("Settings")
        screen.await("Replay the intro")
        screen.click("Replay the intro")
        assertTrue(screen.await("HOW IT WORKS").toString(), screen.text().containsAll(listOf("HOW IT WORKS", "1 of 4")))
        screen.click("Skip intro")
        assertTrue(screen.until { "HOW IT WORKS" !in screen.text() })
        runBlocking {
            val p = prefs.dataStore.data.first()
            assertEquals("track", p[AppPreferences.SPENDING_GOAL_KEY])
            assertEquals(false, p[AppPreferences.BUDGET_NUDGE_PENDING_KEY])
        }
    }
}
