package com.obrotec.app.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.advisor.SpendingInsights
import app.budget.EntryRepository
import app.di.SingletonComponentImpl
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkManager
import app.budget.ui2.BudgetViewModel
import app.diary.ui.PurchaseLogViewModel
import app.preferences.AppPreferences
import com.obrotec.app.MainActivity
import com.obrotec.app.ObroTecApp
import com.obrotec.app.Screen
import com.obrotec.app.data.model.EntryType
import dagger.hilt.android.EntryPointAccessors
import entrypoint.AppEntryPoint
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** The home-screen widget: placed on the home screen, it shows today's logged purchases and follows the app's writes. */
@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    private fun texts(v: View?): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun placedWidgetFollowsAPurchaseLoggedOnTheLogPageADeleteOnHistoryAndAnUndoOnLog() = runBlocking<Unit> {
        val app = RuntimeEnvironment.getApplication() as ObroTecApp
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val component = EntryPointAccessors.fromApplication(app, AppEntryPoint::class.java) as SingletonComponentImpl
        val entries = component.singletonProvider19.get() as EntryRepository
        // A later launch: the shell, past the onboarding.
        app.preferences.dataStore.edit { it[AppPreferences.FIRST_LAUNCH_KEY] = false }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = Screen(activity)
        val today = SpendingInsights.todayKey()
        val now = System.currentTimeMillis()
        entries.insert(today, "09:00", "Groceries", 1_250, EntryType.NEED, now)
        entries.insert(today, "12:30", "Coffee", 750, EntryType.WANT, now)
        // An older purchase is not today's.
        entries.insert("2000-01-01", "10:00", "Old", 9_900, EntryType.WANT, now)
        // Placed on the home screen: the host binds an id to the provider and broadcasts the first
        // update to the receiver that the manifest names.
        val id = 1
        val receiver = ComponentName(app, NvwWidgetReceiver::class.java)
        widgets.addBoundWidget(id, AppWidgetProviderInfo().apply {
            provider = receiver
            minWidth = 180
            minHeight = 40
        })
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(receiver)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))

        // Glance's open sessions (read to see a cancelled session's worker finish closing its own:
        // a refresh that starts a new session before then has it closed by that worker).
        val openSessions = Class.forName("androidx.glance.session.SessionManagerKt").getMethod("getGlanceSessionManager").invoke(null)
            .let { m -> m.javaClass.getDeclaredField("scope").apply { isAccessible = true }.get(m) }
            .let { s -> s.javaClass.getDeclaredField("sessions").apply { isAccessible = true }.get(s) as Map<*, *> }
        // What the widget shows once it has redrawn (Glance draws on WorkManager and the main
        // looper). Then its session ends, as Glance ends it 45 s after a draw: from there only the
        // app's own refresh after a write redraws it.
        fun shows(vararg expected: String) {
            check(screen.until(20) { texts(widgets.getViewFor(id)) == expected.toList() }) { "widget shows ${texts(widgets.getViewFor(id))}" }
            WorkManager.getInstance(app).cancelAllWork().result.get()
            check(screen.until(20) { openSessions.isEmpty() }) { "widget session still open" }
        }
        shows("NEED 62%", "₱ 12.50", "WANT 38%", "₱ 7.50")

        ViewModelProvider(activity)[PurchaseLogViewModel::class.java].saveEntry("Cinema", 2_000, EntryType.WANT, now)
        shows("NEED 31%", "₱ 12.50", "WANT 69%", "₱ 27.50")

        val cinema = entries.observeEntries().first().first { it.item == "Cinema" }
        ViewModelProvider(activity)[BudgetViewModel::class.java].deleteEntry(cinema)
        shows("NEED 62%", "₱ 12.50", "WANT 38%", "₱ 7.50")

        // On the shell's Log page, a purchase logged at a chosen hour is stored with that hour;
        // its Undo takes it off the widget again. The hour menu's popup asks for a frame on every
        // frame (it follows its anchor on screen): frames now come only as the looper's clock moves.
        ShadowChoreographer.setPaused(true)
        screen.click("Log")
        screen.await("Cost")
        screen.type("Cost", "30")
        screen.type("Item", "Tea")
        screen.click("Now")
        screen.await("00:00")
        screen.click("00:00")
        screen.click("NEED")
        check(screen.until { runBlocking { entries.observeEntries().first() }.any { it.item == "Tea" } })
        assertEquals("00:00", entries.observeEntries().first().single { it.item == "Tea" }.time)
        shows("NEED 85%", "₱ 42.50", "WANT 15%", "₱ 7.50")
        screen.await("Undo")
        screen.click("Undo")
        shows("NEED 62%", "₱ 12.50", "WANT 38%", "₱ 7.50")
    }
}
