package app.diary.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import androidx.activity.compose.setContent
import androidx.datastore.preferences.core.edit
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import app.preferences.AppPreferences
import com.obrotec.app.MainActivity
import com.obrotec.app.Screen
import com.obrotec.app.data.model.EntryType
import java.io.File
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
import org.robolectric.annotation.GraphicsMode

/** The receipt scan from the Log page: a photo becomes text, its lines are reviewed and sealed into entries. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2400dp")
class ReceiptScanTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val vm = ViewModelProvider(activity)[PurchaseLogViewModel::class.java]
        // The settings store outlives one test's app: each test starts from empty settings (Free).
        .also { runBlocking { it.preferences.dataStore.edit { p -> p.clear() } } }
    private val screen = Screen(activity).also { activity.setContent { DiaryScreen(vm = vm) }; it.idle() }

    /** A receipt photo: a store, two items with prices and their total, drawn as text. */
    private fun receiptPng(): Uri {
        val bitmap = Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val paint = Paint().apply { color = Color.BLACK; textSize = 48f; isAntiAlias = true; typeface = Typeface.MONOSPACE }
        listOf("CORNER MART", "Milk 3.50", "Bread 2.25", "TOTAL 5.75").forEachIndexed { i, line ->
            canvas.drawText(line, 60f, 110f + i * 120f, paint)
        }
        val file = File(activity.cacheDir, "receipt.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** Taps "Scan receipt" and answers the photo picker with the receipt. */
    private fun scanReceipt() {
        screen.click("Scan receipt")
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(receiptPng()))
        screen.idle()
    }

    private fun until(check: () -> Boolean) {
        assertTrue("not reached; on screen: ${screen.text()}", screen.until(30, check))
    }

    @Test
    fun aScannedReceiptIsReviewedAndSealedIntoEntries() = runBlocking {
        vm.preferences.dataStore.edit {
            it[AppPreferences.ENTITLEMENT_TIER_KEY] = "MAX"
            it[AppPreferences.ENTITLEMENT_TYPE_KEY] = "PAID"
        }
        until { vm.subscription.value.hasMaxAccess(System.currentTimeMillis()) }
        scanReceipt()
        until { screen.text().containsAll(listOf("CORNER MART", "Milk", "3.50", "Bread", "2.25")) }
        assertTrue(screen.text().contains("RECEIPT SORTER · MAX"))
        // The second line's cost is corrected, then each line is sorted: Milk a Need, Bread a Want.
        nth("Amount (₱)", 1).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("2.75"))
        clickNth("Need", 0)
        clickNth("Want", 1)
        until { "2 of 2 sorted" in screen.text() }
        screen.click("Seal receipt")
        // The seal's feedback: the first entry ever opens DAY 1, and the snackbar says so.
        until { screen.text().containsAll(listOf("DAY 1", "First entry sealed · the diary is live", "Receipt sealed")) }
        until { runBlocking { vm.entries.database.observeAll().first().size == 2 } }
        val stored = vm.entries.database.observeAll().first().sortedBy { it.dateUtc }
        assertEquals(listOf(Triple("Milk", 350L, EntryType.NEED), Triple("Bread", 275L, EntryType.WANT)), stored.map { Triple(it.item, it.costCents, it.type) })
    }

    @Test
    fun aReceiptOverTodaysBudgetIsNotSealed() = runBlocking {
        vm.preferences.dataStore.edit {
            it[AppPreferences.ENTITLEMENT_TIER_KEY] = "MAX"
            it[AppPreferences.ENTITLEMENT_TYPE_KEY] = "PAID"
        }
        vm.setDailyBudget(500L)
        until { vm.subscription.value.hasMaxAccess(System.currentTimeMillis()) && vm.budgetStatus.value is app.advisor.LimitedBudget }
        scanReceipt()
        until { "Bread" in screen.text() }
        clickNth("Need", 0)
        clickNth("Need", 1)
        screen.click("Seal receipt")
        until { "This receipt exceeds today's budget. Review the items in Log before sealing." in screen.text() }
        assertTrue(vm.entries.database.observeAll().first().isEmpty())
    }

    private fun nth(text: String, n: Int) = screen.nodes().filter { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
    }[n].let { node -> generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.SetText) != null || it.config.getOrNull(SemanticsActions.OnClick) != null } }

    private fun clickNth(text: String, n: Int) {
        nth(text, n).config[SemanticsActions.OnClick].action!!.invoke()
        screen.idle()
    }

    @Test
    fun aFreeUserIsStoppedByThePlanCheck() = runBlocking {
        scanReceipt()
        until { "Receipt scanning is exclusive to Pro and Max members." in screen.text() }
        assertTrue(vm.entries.database.observeAll().first().isEmpty())
    }
}
