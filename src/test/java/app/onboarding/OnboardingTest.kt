package app.onboarding

import androidx.activity.compose.setContent
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModelProvider
import app.preferences.AppPreferences
import app.ui2.onboardingScreen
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

private val prefs get() = (RuntimeEnvironment.getApplication() as ObroTecApp).preferences

private fun show(replay: Boolean, onFinished: () -> Unit): Screen {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val vm = ViewModelProvider(activity)[OnboardingViewModel::class.java]
    // A view of its own: the app's root content (its own first-launch onboarding) goes with the old one.
    activity.setContentView(androidx.compose.ui.platform.ComposeView(activity).apply { setContent { onboardingScreen(replay = replay, onFinished = onFinished, viewModel = vm) } })
    return Screen(activity)
}

private fun <T> stored(screen: Screen, key: Preferences.Key<T>, expected: T) = runBlocking {
    withTimeout(10_000) {
        while (prefs.dataStore.data.first()[key] != expected) { screen.idle(); delay(20) }
    }
}

/** The onboarding flow on MainActivity with its Hilt view model, saving into the settings store. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @Test
    fun stepsThroughTheScenesAndFinishingSavesTheGoal() {
        var finished = 0
        val screen = show(false) { finished++ }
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
        stored(screen, AppPreferences.SPENDING_GOAL_KEY, "budget")
        runBlocking {
            val p = prefs.dataStore.data.first()
            assertEquals(true, p[AppPreferences.BUDGET_NUDGE_PENDING_KEY])
            assertEquals(false, p[AppPreferences.FIRST_LAUNCH_KEY])
            assertEquals(true, p[AppPreferences.INTRO_PAYWALL_PENDING_KEY])
            assertEquals(3, p[AppPreferences.ONBOARDING_STAGE_KEY])
            // The daily budget is set on Log, not here.
            assertEquals(null, p[AppPreferences.DAILY_BUDGET_CENTS_KEY])
        }
        screen.until { finished > 0 }
        assertEquals(1, finished)
    }
}

/** A replay, in a JVM of its own: run after another test in the same process, the first-launch test's second scene sometimes never showed. */
@RunWith(RobolectricTestRunner::class)
class OnboardingReplayTest {
    @Test
    fun skippingAReplayEndsItWithTheTrackGoalAndNoBudgetNudge() {
        var finished = 0
        val screen = show(true) { finished++ }
        screen.await("HOW IT WORKS")
        assertTrue(screen.text().toString(), screen.text().containsAll(listOf("HOW IT WORKS", "1 of 4")))
        screen.click("Skip intro")
        stored(screen, AppPreferences.FIRST_LAUNCH_KEY, false)
        runBlocking {
            val p = prefs.dataStore.data.first()
            assertEquals("track", p[AppPreferences.SPENDING_GOAL_KEY])
            assertEquals(false, p[AppPreferences.BUDGET_NUDGE_PENDING_KEY])
        }
        screen.until { finished > 0 }
        assertEquals(1, finished)
    }
}
