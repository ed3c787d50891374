package app.diary.ui

import app.widget.WidgetUpdater
import androidx.glance.appwidget.updateAll
import com.obrotec.app.data.model.Entry

internal suspend fun PurchaseLogViewModel.deleteEntry(entry: Entry) {
    entries.database.delete(entry)
    // The entry is always deleted first; a missing context skips only the widget refresh.
    val ctx = context ?: return
    // Failures while refreshing the widget are ignored.
    runCatching { WidgetUpdater().updateAll(ctx) }
}
