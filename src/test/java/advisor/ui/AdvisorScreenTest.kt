package advisor.ui

import androidx.activity.compose.setContent
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import app.advisor.SpendingInsights
import app.budget.EntryRepository
import app.di.SingletonComponentImpl
import app.preferences.AppPreferences
import app.ui2.AdvisorScreen
import com.obrotec.app.MainActivity
import com.obrotec.app.ObroTecApp
import com.obrotec.app.Screen
import com.obrotec.app.data.model.EntryType
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The Advisor page: today's insight with its recovery plan, asking Max, and the gate. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class AdvisorScreenTest {
    private val app get() = RuntimeEnvironment.getApplication() as ObroTecApp

    private suspend fun storeTier(tier: String, type: String) = app.preferences.dataStore.edit {
        it[AppPreferences.ENTITLEMENT_TIER_KEY] = tier
        it[AppPreferences.ENTITLEMENT_TYPE_KEY] = type
    }

    /** The Advisor page, once its state has been built from the stored data. */
    private suspend fun openAdvisor(): Screen {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val vm = ViewModelProvider(activity)[InsightViewModel::class.java]
        activity.setContent { AdvisorScreen(onShowPlans = {}, vm = vm) }
        val screen = Screen(activity)
        withTimeout(10_000) { while (vm.uiState.value.insight == null) { screen.idle(); delay(20) } }
        return screen
    }

    private suspend fun Screen.await(vararg texts: String) = withTimeout(10_000) {
        while (!text().containsAll(texts.toList())) delay(20)
    }

    @Test
    fun overBudgetDayShowsTheOverBudgetInsightAndItsRecoveryPlan() = runBlocking {
        storeTier("MAX", "PAID")
        val today = SpendingInsights.todayKey()
        app.dailyBudgetRepository.setBudgetForDay(today, 2_000L)
        val entries = (app.generatedComponent() as SingletonComponentImpl).singletonProvider19.get() as EntryRepository
        val now = System.currentTimeMillis()
        entries.insert(today, "09:00", "Groceries", 1_100L, EntryType.NEED, now)
        entries.insert(today, "12:00", "Sneakers", 1_500L, EntryType.WANT, now)

        val screen = openAdvisor()
        // Budget 20.00, spent 26.00 with 15.00 of Wants: over by 6.00; the days after get the
        // limit less a third and a fifth of today's Wants, then the plain limit.
        screen.await("TODAY'S INSIGHT", "Today went over", "RECOVERY PLAN", "3-day plan \u00b7 over by \u20B1 6.00")
        val shown = screen.text()
        assertTrue(shown.contains("NotebookLM Section 4.5 \u2014 Compensatory Sinking Protocol"))
        val days = listOf("D+1", "D+2", "D+3").map { shown.indexOf(it) }
        assertTrue(shown.toString(), days.all { it >= 0 })
        assertTrue(shown[days[0] + 2] == "\u20B1 15.05" && shown[days[1] + 2] == "\u20B1 17.00" && shown[days[2] + 2] == "\u20B1 20.00")
        // The overrun is more than a quarter of the limit, so the note shows too.
        assertTrue(shown.contains("Need-only evenings"))
    }

    @Test
    fun maxUserAskingWhetherToBuyGetsTheCitedAnswerOfItsRule() = runBlocking {
        storeTier("MAX", "PAID")
        val screen = openAdvisor()
        screen.await("ASK YOUR ADVISOR")
        screen.type("Ask your advisor", "can I afford to buy shoes for 1500 or 900?")
        screen.click("Send")
        screen.await(
            "can I afford to buy shoes for 1500 or 900?",
            "Between \u20B1 1500.00 and \u20B1 900.00, the \u20B1 900.00 choice leaves \u20B1 600.00 for later. If it is a Want, wait 24 hours before you buy it.",
            "Source: Notebook #2: Behavioral Friction",
        )
        // More ideas shows the suggestions under the toggle; Fewer ideas hides them.
        screen.click("More ideas")
        assertTrue(screen.until { "Can I buy this?" in screen.text() })
        screen.click("Fewer ideas")
        assertTrue(screen.until { "Can I buy this?" !in screen.text() })
    }

    @Test
    fun onlyMaxGetsTheConversationOthersSeeTheUpsell() = runBlocking {
        // Free, then Pro: a paid plan that is not Max still gets the upsell.
        for ((tier, type) in listOf("FREE" to "FREE", "PRO" to "PAID")) {
            storeTier(tier, type)
            val shown = openAdvisor().text()
            assertTrue(tier, shown.contains("View Pro & Max plans"))
            assertFalse(tier, shown.contains("ASK YOUR ADVISOR") || shown.contains("Ask your advisor"))
        }
    }
}
