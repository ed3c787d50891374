package app.widget

import android.content.Context
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import app.budget.EntryRepository
import app.di.SingletonComponentImpl
import dagger.hilt.android.EntryPointAccessors
import entrypoint.AppEntryPoint
import kotlinx.coroutines.flow.map

/**
 * The home-screen widget. Entry changes and clear-data redraw it with Glance's
 * `WidgetUpdater().updateAll(context)`.
 */
class WidgetUpdater : GlanceAppWidget() {

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // The stats are computed once before composing, and again whenever the entries change
        // while the widget's session stays open (an update then only recomposes).
        val snap = computeTodayStats(context)
        val ep = EntryPointAccessors.fromApplication(context.applicationContext, AppEntryPoint::class.java)
        val entries = (ep as SingletonComponentImpl).singletonProvider19.get() as EntryRepository
        provideContent {
            val current by remember { entries.observeEntries().map { computeTodayStats(context) } }.collectAsState(snap)
            WidgetContent(current)
        }
    }
}
