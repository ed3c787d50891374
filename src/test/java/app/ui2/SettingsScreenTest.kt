/*
 * Drives the Settings screen on MainActivity with its Hilt view model, and checks what its choices
 * write to the app's preferences and to WorkManager. Taps go through the shared Screen helper,
 * plus a local window walk that reaches dialog windows. The stored values arrive asynchronously,
 * so each check polls a preferences flow and idles the screen between reads. Both tests clear the
 * DataStore at the end, because the store is shared by every test in the process.
 */
package app.ui2

import android.Manifest
import android.view.View
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.preferences.core.edit
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.preferences.AppPreferences
import com.obrotec.app.MainActivity
import com.obrotec.app.ObroTecApp
import com.obrotec.app.Screen
import java.util.Calendar
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Settings screen on MainActivity with its Hilt view model, driven through the semantics tree. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    /**
     * A getter, so each use reads the application Robolectric created for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ObroTecApp

    /**
     * Re-reads every 20 ms and idles the main looper in between, until the value equals expected.
     * After 10 s, withTimeout throws and the test fails.
     */
    private fun <T> until(screen: Screen, read: suspend () -> T, expected: T) = runBlocking {
        withTimeout(10_000) { while (read() != expected) { screen.idle(); delay(20) } }
    }

    /** The node with [text] in any window (the time picker is a dialog window of its own). */
    private fun inAnyWindow(text: String): SemanticsNode {
        // Reads WindowManagerGlobal's private mViews list by reflection, which reaches every
        // window's top view, including dialog windows that are not under the activity's decor
        // view.
        val views = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null).let { global ->
            global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
        }
        fun roots(v: View): List<RootForTest> = if (v is RootForTest) listOf(v) else if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList()
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::walk)
        // Walks the unmerged trees, so the match is the node that holds the text itself, not a
        // merged ancestor. first throws if no node in any window has the text.
        return views.filterIsInstance<View>().flatMap(::roots).flatMap { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
            .first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
    }

    /**
     * Climbs from the node through its parents to the nearest clickable one and clicks it. The !!
     * fails when no ancestor is clickable or the node is null.
     */
    private fun clickUp(node: SemanticsNode?) {
        var n = node
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun currencyAndReminderHourChangedOnTheScreenAreStored() {
        // The test WorkManager is set up with the app's own configuration before the screen can
        // schedule anything, so the reminder work lands in it.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, app.workManagerConfiguration)
        // Grants the notification permission before the screen opens, so turning on the reminder
        // meets no permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.setContent { SettingsScreen(onBack = {}, onReset = {}, viewModel = hiltViewModel()) }
        val screen = Screen(activity)

        screen.click("Currency")
        screen.click("$  USD")
        // The code and the symbol are stored under separate keys, so both are awaited.
        until(screen, { app.preferences.currencyCodeFlow.first() }, "USD")
        until(screen, { app.preferences.currencySymbolFlow.first() }, "$")
        // find throws if the chosen option's label has left the screen.
        screen.find("$  USD")

        // The reminder's switch is the first switch after its title.
        val nodes = screen.nodes()
        // drop keeps the title and every node after it in tree order, so the first toggleable node
        // from there on is the reminder's switch.
        val title = nodes.indexOfFirst { it.id == screen.find("Daily reminder").id }
        clickUp(nodes.drop(title).first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null })
        until(screen, { app.preferences.reminderEnabledFlow.first() }, true)
        screen.click("Reminder time")
        // The picker's options live in their own dialog window, which Screen.click would not
        // search.
        clickUp(inAnyWindow("8:00 PM"))
        // Choosing 8:00 PM stores the 24-hour value 20.
        until(screen, { app.preferences.reminderHourFlow.first() }, 20)

        // The work is rescheduled for 20:00.
        val workManager = WorkManager.getInstance(app)
        runBlocking {
            withTimeout(10_000) {
                // Polls the unique work until an unfinished item is due at hour 20, taking now
                // plus its initial delay. For example, at 14:30 a delay of 5.5 h lands at 20:00.
                while (workManager.getWorkInfosForUniqueWork("daily_reminder_work").get().none {
                        val at = Calendar.getInstance().apply { timeInMillis += it.initialDelayMillis }
                        !it.state.isFinished && at.get(Calendar.HOUR_OF_DAY) == 20
                    }) { screen.idle(); delay(20) }
            }
        }
        // The summary line reads back the new time in 12-hour form.
        assertEquals(true, screen.text().contains("Every day at 8:00 PM"))
        // The settings store outlives the test (one DataStore per process): a reminder left on would make
        // the next test's app start schedule it before that test sets up its WorkManager.
        runBlocking { app.preferences.dataStore.edit { it.clear() } }
    }

    @Test
    fun restoreOnAPaidPlanThatPlayDoesNotHoldFindsNothingAndRefreshAsksToSignIn() {
        // Test code sets the plan to paid (a PayPal Pro, say); Play's stand-in holds no purchase.
        runBlocking { app.preferences.dataStore.edit { it[AppPreferences.ENTITLEMENT_TIER_KEY] = "PRO"; it[AppPreferences.ENTITLEMENT_TYPE_KEY] = "PAID" } }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.setContent { SettingsScreen(onBack = {}, onReset = {}, viewModel = hiltViewModel()) }
        val screen = Screen(activity)
        screen.click("Restore purchases")
        screen.await("No active Google Play subscriptions found.")
        screen.click("Refresh membership")
        screen.await("Sign in to refresh your membership.")
        // Clears the plan, so later tests start without it.
        runBlocking { app.preferences.dataStore.edit { it.clear() } }
    }
}
