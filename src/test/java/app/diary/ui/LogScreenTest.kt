/*
 * Drives the Log page in MainActivity with PurchaseLogViewModel from the activity's
 * ViewModelProvider. Tests type a cost and item and click NEED or WANT, then check rows in Room,
 * the page text and the quota kept in preferences. Each test builds a new activity and clears the
 * DataStore before the page is set. until polls a suspending check, advancing the main looper 16
 * ms and forcing Compose measure and layout each round. log waits for exactly one new stored row
 * and for submitting to clear before returning.
 */
package app.diary.ui

import androidx.activity.compose.setContent
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import app.advisor.LimitedBudget
import app.preferences.AppPreferences
import app.preferences.quotaFlow
import com.obrotec.app.MainActivity
import com.obrotec.app.Screen
import com.obrotec.app.data.model.EntryType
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The Log page as the app builds it: its view model from the app's DI, driven through the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class LogScreenTest {
    /**
     * Field initializers run for each test instance, so every test gets its own activity and view
     * model.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val vm = ViewModelProvider(activity)[PurchaseLogViewModel::class.java]
        // The settings store outlives one test's app: each test starts from empty settings.
        .also { runBlocking { it.preferences.dataStore.edit { p -> p.clear() } } }
    /**
     * Sets the Log page bound to the same vm and idles once, so the page is composed before the
     * first click.
     */
    private val screen = Screen(activity).also { activity.setContent { DiaryScreen(vm = vm) }; it.idle() }

    /**
     * Stored rows ordered by id, so last() is the highest id.
     */
    private suspend fun stored() = vm.entries.database.observeAll().first().sortedBy { it.id }

    @OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun measureAndLayout(view: android.view.View = activity.window.decorView) {
        if (view is androidx.compose.ui.node.RootForTest) view.measureAndLayoutForTest()
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) measureAndLayout(view.getChildAt(i))
    }

    /**
     * Fails after 10 s. On failure the screen text is printed before the exception is rethrown,
     * and once the check passes the screen idles once more.
     */
    private suspend fun until(check: suspend () -> Boolean) = withTimeout(10_000) {
        // The clock moves a frame each round, so layout passes (and lazy items) follow.
        try { while (!check()) { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS); measureAndLayout(); delay(20) } } catch (e: Exception) { println(screen.text()); throw e }
        screen.idle()
    }

    /**
     * Records the row count first, so it waits for exactly one new row.
     */
    private suspend fun log(item: String, cost: String, kind: String) {
        val before = stored().size
        screen.type("Cost", cost)
        screen.type("Item", item)
        // Clicking NEED or WANT is what saves the purchase.
        screen.click(kind)
        // The form clears its draft only after the log is counted, just before it unlocks.
        until { stored().size == before + 1 && !vm.submitting }
    }

    @Test
    fun twoPurchasesLandInRoomAndInTodaysList() = runBlocking {
        log("Rice", "120", "NEED")
        log("Milk tea", "95.50", "WANT")
        // Cost text converts to cents: 120 gives 12,000 and 95.50 gives 9,550. The page total is
        // 120 + 95.50 = ₱ 215.50.
        assertEquals(listOf("Rice" to 12_000L, "Milk tea" to 9_550L), stored().map { it.item to it.costCents })
        assertEquals(listOf(EntryType.NEED, EntryType.WANT), stored().map { it.type })
        until { screen.text().containsAll(listOf("TODAY'S PURCHASES", "2 sealed", "Rice", "Milk tea", "₱ 215.50")) }
    }

    @Test
    fun anEmptyItemOrCostIsRefusedWithItsMessage() = runBlocking {
        // With both fields empty, the item message shows; with an item but no cost, the cost
        // message shows. Nothing is stored either time.
        screen.click("NEED")
        assertTrue(screen.text().contains("Add an item before saving."))
        screen.type("Item", "Bread")
        screen.click("WANT")
        assertTrue(screen.text().contains("Add a cost before saving."))
        assertTrue(stored().isEmpty())
    }

    @Test
    fun undoRemovesTheLastPurchase() = runBlocking {
        log("Rice", "120", "NEED")
        log("Soda", "40", "WANT")
        // Undo takes back only the last log, Soda, and leaves Rice.
        until { "Undo" in screen.text() }
        screen.click("Undo")
        until { stored().size == 1 }
        assertEquals("Rice", stored().single().item)
        until { "Soda" !in screen.text() }
    }

    @Test
    fun aPurchaseTypedWhileTheLastSaveFinishesStaysInTheForm() = runBlocking {
        // Starts a save through the view model directly, without the screen.
        vm.updateDraft("Rice", "120", EntryType.NEED)
        vm.submit()
        // The save has begun (the form is locked) when the next purchase is typed, before the
        // main looper runs again.
        assertTrue(vm.submitting)
        // These edits arrive while submitting is true. The draft typed now must not be cleared
        // when the first save finishes.
        vm.onCostChanged("30")
        vm.onItemChanged("Tea")
        until { stored().size == 1 && !vm.submitting }
        // The kept Tea draft saves as the second row, 30 becoming 3,000 cents.
        screen.click("WANT")
        until { stored().size == 2 }
        assertEquals("Tea" to 3_000L, stored().last().let { it.item to it.costCents })
    }

    @Test
    fun the21stFreeLogIsBlockedAndTheRewardedAdFreesThreeMore() = runBlocking {
        // Twenty logs of 1 each, with each save waited for so the count reaches i before the next.
        for (i in 1..20) {
            vm.updateDraft("Item $i", "1", EntryType.NEED)
            vm.submit()
            until { stored().size == i && !vm.submitting }
        }
        screen.type("Cost", "5")
        screen.type("Item", "Snack")
        screen.click("WANT")
        // The 21st log is refused with this message and nothing is stored.
        assertTrue(screen.text().contains("Sheet is full. Start a new sheet to keep logging."))
        assertEquals(20, stored().size)

        // An undone log still counts against the day's 20 free logs: the next one is held back.
        until { "Undo" in screen.text() }
        // After undo, 19 rows are stored, yet the next log is held back with a Watch ad offer
        // because 20 logs were already counted.
        screen.click("Undo")
        until { stored().size == 19 }
        screen.type("Cost", "5")
        screen.type("Item", "Snack")
        screen.click("WANT")
        until { "Watch ad" in screen.text() }
        assertEquals(19, stored().size)

        // The ad grants 3 more logs and the held purchase is saved.
        screen.click("Watch ad")
        // Watching grants 3 bonus logs and the held Snack is saved. The quota then reads 3 bonus
        // logs, 1 ad watched and 21 logs created.
        until { stored().size == 20 }
        assertEquals("Snack", stored().last().item)
        val quota = vm.preferences.quotaFlow.first()
        assertEquals(listOf(3, 1, 21), listOf(quota.bonusLogs, quota.adsWatched, quota.logsCreated))
    }

    @Test
    fun maxIsNotLimitedByTheFreeQuota() = runBlocking {
        val today = PurchaseLogViewModel.todayDate()
        // Today's count is already 20, with a paid MAX entitlement set in preferences.
        vm.preferences.dataStore.edit {
            it[AppPreferences.QUOTA_DAY_KEY] = today
            it[AppPreferences.QUOTA_LOGS_CREATED_KEY] = 20
            it[AppPreferences.ENTITLEMENT_TIER_KEY] = "MAX"
            it[AppPreferences.ENTITLEMENT_TYPE_KEY] = "PAID"
        }
        // Waits until the subscription state reads the new entitlement before logging.
        until { vm.subscription.value.hasMaxAccess(System.currentTimeMillis()) }
        log("Rice", "120", "NEED")
        // A paid log isn't counted against the free quota.
        assertEquals(20, vm.preferences.quotaFlow.first().logsCreated)
    }

    @Test
    fun aDailyBudgetSetShowsInTheBudgetStatusAndGuardsTheNextPurchase() = runBlocking {
        // A 500 budget, then a 120 need, leaves 380.
        assertTrue(screen.text().contains("No daily budget"))
        screen.click("Set daily budget")
        screen.type("Amount", "500")
        screen.click("Save budget")
        until { vm.budgetStatus.value is LimitedBudget }
        log("Rice", "120", "NEED")
        until { "₱ 380.00" in screen.text() }
        assertTrue(screen.text().contains("REMAINING"))

        // Going over the budget asks first.
        screen.type("Cost", "400")
        // 400 is more than the 380 left, so the save stops at an OVER BUDGET prompt, and Cancel
        // keeps the store at one row.
        screen.type("Item", "Shoes")
        screen.click("WANT")
        until { "OVER BUDGET" in screen.text() }
        screen.click("Cancel")
        assertEquals(1, stored().size)

        // Clearing the budget returns the status to No daily budget.
        screen.click("Clear budget")
        until { "No daily budget" in screen.text() }
    }

    @Test
    fun theWantCheckWeighsAWantAgainstTheRemainingThePageShows() = runBlocking {
        // Sets a paid PRO entitlement and waits for hasProAccess before the budget is set.
        vm.preferences.dataStore.edit {
            it[AppPreferences.ENTITLEMENT_TIER_KEY] = "PRO"
            it[AppPreferences.ENTITLEMENT_TYPE_KEY] = "PAID"
        }
        until { vm.subscription.value.hasProAccess(System.currentTimeMillis()) }
        screen.click("Set daily budget")
        screen.type("Amount", "1500")
        screen.click("Save budget")
        // 1500 − 698 leaves 802.
        log("Rice", "698", "NEED")
        until { "₱ 802.00" in screen.text() }
        // 15% of the ₱ 802.00 left is ₱ 120.30: ₱ 121 asks first, ₱ 120 goes through.
        screen.type("Cost", "121")
        screen.type("Item", "Cake")
        screen.click("WANT")
        until { "This Want costs more than 15% of what remains for today." in screen.text() }
        // 120 is under the 120.30 limit, so it is logged without the prompt.
        log("Cake", "120", "WANT")
    }
}
