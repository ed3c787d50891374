/*
 * Runs the home page, the period statement and the close-the-day sheet on MainActivity with the
 * app's own repository, preferences and hiltViewModel. It checks shown amounts, split percentages,
 * streak messages and stored flags. Data goes in through the EntryRepository from the DI component
 * or through the preference DataStore, and screens are read as text lists with polling waits.
 * Dialog content lives in its own window, so dialogNodes walks the latest dialog's view tree to
 * its Compose roots; clicks there climb to the nearest node with OnClick.
 */
package app.budget2

import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.preferences.core.edit
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelProvider
import app.budget.EntryRepository
import app.di.SingletonComponentImpl
import app.preferences.AppPreferences
import com.obrotec.app.MainActivity
import com.obrotec.app.ObroTecApp
import com.obrotec.app.Screen
import com.obrotec.app.data.model.EntryType
import java.text.SimpleDateFormat
import java.util.Locale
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
import org.robolectric.shadows.ShadowDialog

/** Home and the period statement on the app's own view model, as MainActivity builds it. */
@RunWith(RobolectricTestRunner::class)
class HomeAndStatementTest {
    /**
     * Milliseconds in one day; yesterday's entries sit this far before now.
     */
    private val day = 24L * 60 * 60 * 1000
    /**
     * The yyyy-MM-dd label for a timestamp in the default zone, used as each entry's date.
     */
    private fun key(millis: Long) = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(millis)

    /**
     * Polls every 20 ms and fails after 10 s. The text must equal one whole screen string, not be
     * part of one.
     */
    private fun Screen.waitFor(text: String) = runBlocking {
        withTimeout(10_000) { while (text !in text()) delay(20) }
    }

    /** The texts of the open dialog's window, and a click there. */
    private fun dialogNodes(): List<SemanticsNode> {
        // Collects every Compose root in the dialog's view tree, descending into view groups.
        fun roots(v: View): List<RootForTest> = when (v) {
            is RootForTest -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Flattens a semantics subtree in pre-order. Starting from the unmerged root keeps child
        // texts as separate nodes.
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::walk)
        // Both the latest dialog and its window are forced non-null, so a dialog must be open.
        return roots(ShadowDialog.getLatestDialog().window!!.decorView).flatMap { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
    }
    /**
     * The texts of one node, or an empty list when it has none.
     */
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    @Test
    fun homeShowsTodaysProgressAndSplitAndTheStatementItsTotalsStreakAndClosedDay() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as ObroTecApp
        val entries = (app.generatedComponent() as SingletonComponentImpl).singletonProvider19.get() as EntryRepository
        // A daily budget of 50,000 cents. Today's entries add 30,000 + 10,000 = 40,000, which
        // leaves 10,000, shown as ₱ 100.00.
        app.preferences.dataStore.edit { it[AppPreferences.DAILY_BUDGET_CENTS_KEY] = 50_000L }
        val now = System.currentTimeMillis()
        val yesterday = now - day
        // Today's two entries sit one minute and half a minute back; yesterday's two sit one day
        // back.
        entries.insert(key(now), "09:00", "Rice", 30_000L, EntryType.NEED, now - 60_000)
        entries.insert(key(now), "10:00", "Coffee", 10_000L, EntryType.WANT, now - 30_000)
        entries.insert(key(yesterday), "09:00", "Bus", 5_000L, EntryType.NEED, yesterday)
        entries.insert(key(yesterday), "12:00", "Snack", 2_000L, EntryType.WANT, yesterday)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.setContent { SpendingContent({}, {}, hiltViewModel()) }
        val screen = Screen(activity)

        // Home: today's split (300 of 400 on needs) and what is left of the 500 budget.
        screen.waitFor("Needs · 75%")
        // The budget comes with today's budget row, which may follow the entries.
        screen.waitFor("REMAINING")
        // Needs are 30,000 of 40,000, so 75%, and wants 25%. Yesterday's Bus must not appear on
        // Home.
        val home = screen.text()
        assertTrue(home.toString(), "Wants · 25%" in home)
        assertTrue(home.toString(), "REMAINING" in home && "₱ 100.00" in home)
        assertTrue(home.toString(), "Rice" in home && "Coffee" in home && "Bus" !in home)

        // The statement over the last 7 days: both days, and a two-day streak.
        screen.click("Spending statement")
        // Over 7 days the total is 30,000 + 10,000 + 5,000 + 2,000 = 47,000 cents (₱ 470.00).
        // Needs are 35,000 / 47,000 = 74.5%, shown as 74.
        screen.click("LAST 7 DAYS")
        screen.waitFor("Needs · 74%")
        val statement = screen.text()
        assertTrue(statement.toString(), "₱ 470.00" in statement || "₱ 470" in statement)
        // Entries on today and yesterday make a two-day streak, one day short of the three-day
        // mark.
        assertTrue(statement.toString(), "2 days" in statement)
        assertTrue(statement.toString(), "1 day to Three-day start" in statement)

        // Closing the day shows today's total, then records the day as closed.
        screen.click("Close the day")
        // The close-the-day sheet opens in a dialog, and its text counts today's two purchases.
        val sheet = dialogNodes()
        assertTrue(sheet.flatMap { it.texts() }.toString(), sheet.any { "Today · 2 purchases" in it.texts() })
        // Finds the Done text and climbs to its clickable ancestor; the !! throws if no ancestor
        // has OnClick.
        var done: SemanticsNode? = sheet.first { "Done" in it.texts() }
        while (done!!.config.getOrNull(SemanticsActions.OnClick) == null) done = done.parent
        done.config[SemanticsActions.OnClick].action!!.invoke()
        screen.idle()
        // After Done, this view model's dayClosedState must be true, and reopening the statement
        // shows the sealed-day message with the streak.
        val vm = ViewModelProvider(activity)[BudgetViewModel::class.java]
        assertTrue(vm.dayClosedState.value)
        screen.click("Spending statement")
        screen.waitFor("That's the day, sealed.")
        assertTrue(screen.text().toString(), "Streak day 2 · tomorrow's sheet opens at zero." in screen.text())
    }

    @Test
    @Config(qualifiers = "w411dp-h2400dp")
    fun aBudgetSetOnLogShowsOnHomeWithoutARestartAndClearingItRemovesIt() {
        val app = RuntimeEnvironment.getApplication() as ObroTecApp
        // Clears the first-launch flag before the activity is built.
        runBlocking { app.preferences.dataStore.edit { it[AppPreferences.FIRST_LAUNCH_KEY] = false } }
        val screen = Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        // Home is open (its view model reading the day) before the budget is set on Log.
        screen.await("Spending statement")
        // A 1500 budget and a 120 need are entered on Log while Home's view model is already
        // running. Home must then show 1500 − 120 = 1380 without a restart.
        screen.click("Log")
        screen.await("Set daily budget")
        screen.click("Set daily budget")
        screen.type("Amount", "1500")
        screen.click("Save budget")
        screen.type("Cost", "120")
        screen.type("Item", "Rice")
        screen.click("NEED")
        screen.await("Clear budget")
        // Home (the Log page gone) shows what is left of the 1500.
        val home = { ok: (List<String>) -> Boolean -> screen.until { screen.text().let { "YOUR DAILY LEDGER" !in it && ok(it) } } }
        // The home check waits until the Log page's heading has gone and the condition holds, so
        // leftover Log text isn't read as Home's.
        screen.click("Home")
        check(home { "REMAINING" in it && "₱ 1380.00" in it }) { screen.text() }

        screen.click("Log")
        // After clearing, Home drops REMAINING. Its only entry, the 120 need, makes needs 100%.
        screen.click("Clear budget")
        screen.await("No daily budget")
        screen.click("Home")
        check(home { "REMAINING" !in it && "Needs · 100%" in it }) { screen.text() }
    }

    @Test
    fun aThreeDayStreakIsMarkedOnceAndKeptAsTheBest() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as ObroTecApp
        val entries = (app.generatedComponent() as SingletonComponentImpl).singletonProvider19.get() as EntryRepository
        val now = System.currentTimeMillis()
        // One 1,000-cent need on each of today, yesterday and the day before: a three-day streak.
        for (daysAgo in 0..2) {
            val at = now - daysAgo * day
            entries.insert(key(at), "08:00", "Tea $daysAgo", 1_000L, EntryType.NEED, at)
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Shows the period screen alone, with its view model from hiltViewModel.
        activity.setContent { PeriodScreen({}, {}, hiltViewModel()) }
        val screen = Screen(activity)
        screen.waitFor("3 days")
        // The milestone dialog may appear after the streak text, so this polls the dialog nodes
        // and idles the screen each round.
        withTimeout(10_000) { while (dialogNodes().none { "Day 3 of consecutive logging." in it.texts() }) { screen.idle(); delay(20) } }
        var go: SemanticsNode? = dialogNodes().first { "Continue" in it.texts() }
        while (go!!.config.getOrNull(SemanticsActions.OnClick) == null) go = go.parent
        go.config[SemanticsActions.OnClick].action!!.invoke()
        screen.idle()
        // Continue stores the milestone. This polls DataStore until LAST_MILESTONE_SHOWN_KEY is 3,
        // then reads the whole snapshot once.
        val stored = withTimeout(10_000) {
            while (app.preferences.dataStore.data.first()[AppPreferences.LAST_MILESTONE_SHOWN_KEY] != 3) delay(20)
            app.preferences.dataStore.data.first()
        }
        // The best streak kept is 3, and the next mark is 7 days: 7 − 3 = 4 to go.
        assertEquals(3, stored[AppPreferences.BEST_STREAK_EVER_KEY])
        assertTrue(screen.text().toString(), "4 days to One full week" in screen.text())
    }
}
