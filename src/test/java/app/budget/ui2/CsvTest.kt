/*
 * Drives CSV export and import on the History screen inside a Robolectric MainActivity. Entries go
 * straight into the view model's database and buttons are clicked through Screen. Each file picker
 * the screen launches is answered with a temp file's Uri, so pick must come after the click that
 * opens the picker. The tests cover a full round trip, an export narrowed by search, and a file
 * with bad rows, checked by reading the file's lines and the stored rows.
 */
package app.budget.ui2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import com.obrotec.app.MainActivity
import com.obrotec.app.Screen
import com.obrotec.app.data.model.Entry
import com.obrotec.app.data.model.EntryType
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** CSV export and import on the History page, the file picked through the system's picker. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class CsvTest {
    /**
     * One timestamp and its yyyy-MM-dd label (default time zone), used for the entries and for the
     * rows the export is expected to write.
     */
    private val now = System.currentTimeMillis()
    private val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now)

    private fun waitFor(screen: Screen, what: String, ok: () -> Boolean) {
        // screen.until polls the condition. On failure, the message also carries the screen's text
        // at that moment.
        check(screen.until(check = ok)) { "$what; screen: ${screen.text()}" }
    }

    /** Answers the picker the screen started with [file]. */
    private fun pick(activity: Activity, file: File) {
        // Takes the next activity this activity started for a result, so the screen must already
        // have launched its picker.
        val started = shadowOf(activity).nextStartedActivityForResult
        // Returns RESULT_OK with a file Uri pointing at the given file, as a picker hands back its
        // chosen document.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /**
     * Builds and resumes MainActivity, takes its BudgetViewModel from the activity's
     * ViewModelProvider, and replaces the content with the History screen bound to that same view
     * model. Rows written through vm therefore show on screen.
     */
    private fun open(): Triple<Activity, Screen, BudgetViewModel> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val vm = ViewModelProvider(activity)[BudgetViewModel::class.java]
        activity.setContent { HistoryScreen(vm) }
        return Triple(activity, Screen(activity), vm)
    }

    private fun rows(vm: BudgetViewModel) = runBlocking {
        // Compares rows by date, time, item, cost and type only, leaving out ids and timestamps.
        // Sorting by string form makes the comparison independent of store order.
        vm.entryRepository.database.observeAll().first().map { listOf(it.date, it.time, it.item, it.costCents, it.type) }.sortedBy { it.toString() }
    }

    @Test
    fun exportedEntriesImportIntoAnEmptyStoreAsTheyWere() {
        val (activity, screen, vm) = open()
        val dao = vm.entryRepository.database
        runBlocking {
            // The item texts hold a comma and double quotes, so the export must quote them for the
            // import to give back the same text.
            dao.insert(Entry(dateUtc = now, date = today, time = "09:15", item = "Rice, 5 kg", costCents = 4500, type = EntryType.NEED))
            dao.insert(Entry(dateUtc = now + 1, date = today, time = "12:30", item = "Milk \"tea\"", costCents = 12000, type = EntryType.WANT))
            // A second day's entry one day back, dated by formatting that timestamp.
            dao.insert(Entry(dateUtc = now - 86_400_000L, date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now - 86_400_000L), time = "18:00", item = "Bus fare", costCents = 1500, type = EntryType.NEED))
        }
        waitFor(screen, "entries shown") { "Export CSV" in screen.text() && "Bus fare" in screen.text() }
        val before = rows(vm)
        val file = File.createTempFile("spending", ".csv")
        screen.click("Export CSV")
        pick(activity, file)
        // The file is written asynchronously, so this polls until it has four lines: the header
        // plus three rows.
        waitFor(screen, "file written") { file.readLines().size == 4 }

        // Emptying the store first means equality with before shows that the import neither lost
        // nor duplicated a row.
        runBlocking { dao.deleteAll() }
        waitFor(screen, "store emptied") { "Bus fare" !in screen.text() }
        screen.click("Import CSV")
        pick(activity, file)
        // Import first asks for confirmation, with the count of rows it read, before anything is
        // stored.
        waitFor(screen, "import offered") { "Import 3 entries?" in screen.text() }
        screen.click("Import")
        waitFor(screen, "imported") { rows(vm).size == 3 }
        assertEquals(before, rows(vm))
        waitFor(screen, "told") { "Imported 3 entries." in screen.text() }
    }

    @Test
    fun anExportDuringASearchHoldsTheEntriesShown() {
        val (activity, screen, vm) = open()
        runBlocking {
            vm.entryRepository.database.insert(Entry(dateUtc = now, date = today, time = "09:15", item = "Rice", costCents = 4500, type = EntryType.NEED))
            vm.entryRepository.database.insert(Entry(dateUtc = now + 1, date = today, time = "18:00", item = "Bus fare", costCents = 1500, type = EntryType.NEED))
        }
        waitFor(screen, "entries shown") { "Bus fare" in screen.text() }
        // Opens the filters. The lower-case search "bus" then leaves only Bus fare on screen.
        screen.click("All entries")
        screen.type("Search item or date", "bus")
        waitFor(screen, "search narrowed") { "Rice" !in screen.text() }
        val file = File.createTempFile("shown", ".csv")
        screen.click("Export CSV")
        pick(activity, file)
        waitFor(screen, "file written") { file.readLines().size > 1 }
        // Only the header and the one row still shown are written. Rice, hidden by the search, is
        // left out.
        assertEquals(listOf("date,time,item,costCents,type", "$today,18:00,Bus fare,1500,NEED"), file.readLines())
    }

    @Test
    fun aFileWithABadRowImportsTheGoodOnes() {
        val (activity, screen, vm) = open()
        val file = File.createTempFile("import", ".csv")
        // A header and four rows: a good row, a cost that isn't a number, a day that doesn't
        // exist, and a type in lower case. The expected counts show that the lower-case want is
        // accepted and the other two bad rows are skipped.
        file.writeText("date,time,item,costCents,type\n$today,08:00,Bread,3000,NEED\n$today,09:00,Cake,abc,WANT\n2025-02-31,09:30,Ghost,100,NEED\n$today,10:00,Game,50000,want\n")
        screen.click("Import CSV")
        pick(activity, file)
        waitFor(screen, "import offered") { "Import 2 entries?" in screen.text() }
        assertTrue(screen.text().toString(), "2 rows could not be read and will be skipped." in screen.text())
        screen.click("Import")
        waitFor(screen, "imported") { rows(vm).size == 2 }
        // The lower-case want is stored as EntryType.WANT, and the cost text 3000 as 3000 cents.
        assertEquals(listOf(listOf(today, "08:00", "Bread", 3000L, EntryType.NEED), listOf(today, "10:00", "Game", 50000L, EntryType.WANT)), rows(vm))
    }
}
