/*
 * Launches MainActivity with a chosen intent action and reads the result through Screen. It covers
 * the onboarding on a first launch, the page behind each nav pill, and the "log" action opening
 * the Log page. Tests that begin past the onboarding write FIRST_LAUNCH_KEY as false before
 * launching.
 */
package com.obrotec.app

import android.content.Intent
import androidx.datastore.preferences.core.edit
import app.preferences.AppPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The shell: onboarding on a first launch, then the five pages behind their nav pills. */
@RunWith(RobolectricTestRunner::class)
class ShellTest {
    /**
     * The explicit class name fixes the target, so only the action varies between launches
     * (ACTION_MAIN by default).
     */
    private fun launch(action: String = Intent.ACTION_MAIN): Screen {
        val intent = Intent(action).setClassName("com.obrotec.app", "com.obrotec.app.MainActivity")
        return Screen(Robolectric.buildActivity(MainActivity::class.java, intent).setup().get())
    }

    /**
     * Called before launch, so the activity's start reads the flag already false.
     */
    private fun onboarded() = runBlocking {
        (RuntimeEnvironment.getApplication() as ObroTecApp).preferences.dataStore.edit { it[AppPreferences.FIRST_LAUNCH_KEY] = false }
    }

    @Test
    fun firstLaunchShowsOnboardingThenTheShell() {
        val screen = launch()
        // "1 of 4" marks the first onboarding page.
        assertTrue(screen.await("1 of 4").containsAll(listOf("NEEDS VS WANTS", "Skip intro")))
        screen.click("Skip intro")
        // The shell opens on the Log page.
        assertTrue(screen.await("YOUR DAILY LEDGER").containsAll(listOf("Home", "Log", "Advisor", "History", "Settings")))
        // Skip intro is gone once the onboarding has closed.
        assertTrue("Skip intro" !in screen.text())
    }

    @Test
    fun eachNavPillShowsItsPage() {
        onboarded()
        val screen = launch()
        // Past the onboarding, the shell opens on the Home page.
        assertTrue("Spending statement" in screen.await("Spending statement"))
        // Home comes last, so every pill is clicked from another page and the loop ends where it
        // started.
        val pages = listOf("Log" to "YOUR DAILY LEDGER", "Advisor" to "Your advisor", "History" to "Spending history",
            "Settings" to "MAKE IT YOURS", "Home" to "Spending statement")
        for ((pill, title) in pages) {
            screen.click(pill)
            // The pill name is the assertion message, so a failure names the page that did not
            // open.
            assertTrue(pill, title in screen.await(title))
        }
    }

    @Test
    fun theLogActionOpensTheLogPage() {
        onboarded()
        val screen = launch("log")
        assertTrue("YOUR DAILY LEDGER" in screen.await("YOUR DAILY LEDGER"))
    }
}
