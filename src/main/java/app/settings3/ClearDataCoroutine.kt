package app.settings3

import androidx.glance.appwidget.updateAll
import app.preferences.clearAllEntries
import app.widget.WidgetUpdater

internal suspend fun SettingsViewModel.clearData() {
    // A failure in these deletes throws before preferences or widgets are cleared.
    entryRepository.database.deleteAll()
    dailyBudgetRepository.budgetDao.deleteAll()
    preferences.clearAllEntries()
    // All history is gone; clear every home-screen widget back to the empty state. Unconditional
    // (not gated on widget presence); failures are ignored.
    runCatching {
        WidgetUpdater().updateAll(appContext)
    }
}
