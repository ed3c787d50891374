/*
 * Tests the History page with a BudgetViewModel from MainActivity's ViewModelProvider, seeded with
 * three entries across today and yesterday before the screen is set. The helpers find semantics
 * nodes by their text or editable text and invoke their SetText and OnClick actions directly.
 * dragDown feeds raw touch events to the Compose root view, so launch must run first to set
 * activity. One test checks day grouping, the type filter and search; the other edits through the
 * detail sheet, has a bad amount refused, and undoes a delete.
 */
package app.budget.ui2

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import com.obrotec.app.MainActivity
import com.obrotec.app.Screen
import com.obrotec.app.data.model.Entry
import com.obrotec.app.data.model.EntryType
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The History page as the app's DI builds its view model. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class HistoryScreenTest {
    /**
     * One day in milliseconds; Bus fare sits exactly one day before now.
     */
    private val day = 86_400_000L
    private val now = System.currentTimeMillis()
    private fun date(ms: Long) = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(ms)

    /**
     * Set by launch. dragDown reads this activity's window, so launch must run before it.
     */
    private lateinit var activity: MainActivity

    private fun launch(): Pair<Screen, BudgetViewModel> {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val vm = ViewModelProvider(activity)[BudgetViewModel::class.java]
        runBlocking {
            val dao = vm.entryRepository.database
            // Today gets Rice (4,500 cents, need) and Milk tea (12,000, want), one millisecond
            // apart; yesterday gets Bus fare (1,500, need).
            dao.insert(Entry(dateUtc = now, date = date(now), time = "09:15", item = "Rice", costCents = 4500, type = EntryType.NEED))
            dao.insert(Entry(dateUtc = now + 1, date = date(now), time = "12:30", item = "Milk tea", costCents = 12000, type = EntryType.WANT))
            dao.insert(Entry(dateUtc = now - day, date = date(now - day), time = "18:00", item = "Bus fare", costCents = 1500, type = EntryType.NEED))
        }
        activity.setContent { HistoryScreen(vm) }
        val screen = Screen(activity)
        // Waits for yesterday's entry, so the seeded rows have reached the screen before a test
        // reads it.
        wait(screen) { "Bus fare" in it }
        return screen to vm
    }

    private fun wait(screen: Screen, ok: (List<String>) -> Boolean) {
        // On timeout, the message lists the screen text and also each node's bounds and text, to
        // show where things were laid out.
        check(screen.until { ok(screen.text()) }) { "not shown: ${screen.text()} " + screen.nodes().map { it.boundsInRoot.toString() + it.config.getOrNull(SemanticsProperties.Text) } }
    }

    /** Types into the text field that holds [current] (the list behind the sheet shows the same text). */
    private fun edit(screen: Screen, current: String, value: String) {
        // Matches the field whose editable text equals current, so the caller must pass the value
        // the field shows now; first throws if no field holds it. The SetText action is invoked
        // directly rather than typing, then the screen idles so recomposition follows.
        screen.nodes().first { it.config.getOrNull(SemanticsProperties.EditableText)?.text == current }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        screen.idle()
    }

    /** Clicks the last "text" on screen: the sheet's, drawn over the list that shows the same word. */
    private fun clickLast(screen: Screen, text: String) {
        // Climbs from the matching text node through its parents to the nearest node with OnClick,
        // since the text itself may not carry the click.
        var n: SemanticsNode? = screen.nodes().last { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        screen.idle()
    }

    /** A finger on [text] drags its sheet [dy] px down and lets go. */
    private fun dragDown(screen: Screen, text: String, dy: Float) {
        // Depth-first search of the view tree for the first Compose RootForTest, which is the view
        // that receives the touch events.
        fun root(v: View): View? = if (v is RootForTest) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        val view = root(activity.window.decorView)!!
        val at = screen.find(text).boundsInRoot.center
        // All events share down time t. Each MOVE comes 16 ms after the last and 1/20 of dy
        // further down, so 1200 px goes in 20 steps of 60 px, with an idle after each step.
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, at.y, 0))
        for (i in 1..20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 16L * i, MotionEvent.ACTION_MOVE, at.x, at.y + dy * i / 20, 0))
            screen.idle()
        }
        // The UP lands at the full dy, at t + 336 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 16L * 21, MotionEvent.ACTION_UP, at.x, at.y + dy, 0))
        screen.idle()
    }

    @Test
    fun entriesAreGroupedByDayAndNarrowedByTypeAndSearch() {
        val (screen, _) = launch()
        val text = screen.text()
        // Two day cards: the newest day first, its two entries under it.
        assertTrue(text.toString(), "2 ENTRIES" in text && "1 ENTRY" in text)
        // Order check: the 2 ENTRIES header comes before Rice, and Milk tea before the 1 ENTRY
        // header, so today's card and its items precede yesterday's.
        assertTrue(text.indexOf("2 ENTRIES") < text.indexOf("Rice") && text.indexOf("Milk tea") < text.indexOf("1 ENTRY"))
        // The shown-spending summary counts what the filters leave.
        assertTrue(text.toString(), "3 purchases" in text)

        // The Want filter leaves only Milk tea, and the summary drops to 1 purchase.
        screen.click("All entries")
        screen.click("Want")
        wait(screen) { "Rice" !in it }
        assertTrue("Milk tea" in screen.text())
        assertFalse("Bus fare" in screen.text())
        assertTrue("Want" in screen.text())
        assertTrue(screen.text().toString(), "1 purchase" in screen.text())

        // Back to All, then the lower-case search "bus" matches only Bus fare. The screen text is
        // filtered down to the three item names for the comparison.
        screen.click("All")
        screen.type("Search item or date", "bus")
        wait(screen) { "Milk tea" !in it }
        assertEquals(listOf("Bus fare"), screen.text().filter { it in setOf("Rice", "Milk tea", "Bus fare") })
    }

    @Test
    fun anEditIsSavedAndADeleteIsUndone() = runBlocking {
        val (screen, vm) = launch()
        val dao = vm.entryRepository.database
        // A detail sheet dragged down past 42% of its height slides away.
        screen.click("Rice")
        // The drag starts on the sheet's Edit entry label and goes 1200 px down, so the sheet must
        // close.
        dragDown(screen, "Edit entry", 1200f)
        wait(screen) { "Edit entry" !in it }
        screen.click("Rice")
        screen.click("Edit entry")
        // The sheet's fields show Rice and 45. The amount becomes 5x, which isn't a valid amount.
        edit(screen, "Rice", "Brown rice")
        edit(screen, "45", "5x")
        // clickLast picks the sheet's Want, not the filter chip behind it.
        clickLast(screen, "Want")
        // A bad amount keeps the sheet open with its message; a good Save stores and closes it.
        screen.click("Save")
        wait(screen) { "Enter an item and a valid amount." in it && "EDIT ENTRY" in it }
        // 52.50 must be stored as 5250 cents.
        edit(screen, "5x", "52.50")
        screen.click("Save")
        wait(screen) { "EDIT ENTRY" !in it && "Brown rice" in it }
        // single also fails if two rows carry the new name.
        val edited = dao.observeAll().first().single { it.item == "Brown rice" }
        assertEquals(5250L, edited.costCents)
        assertEquals(EntryType.WANT, edited.type)

        screen.click("Bus fare")
        screen.click("Delete")
        // Polls the database every 20 ms until the delete lands (3 rows become 2). Undo then has
        // to bring the count back to 3 within 10 s.
        withTimeout(10_000) { while (dao.observeAll().first().size != 2) delay(20) }
        wait(screen) { "Undo" in it }
        screen.click("Undo")
        withTimeout(10_000) { while (dao.observeAll().first().size != 3) delay(20) }
        wait(screen) { "Bus fare" in it }
    }
}
