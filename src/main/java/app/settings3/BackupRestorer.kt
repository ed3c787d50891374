package app.settings3

import android.net.Uri
import androidx.glance.appwidget.updateAll
import app.backup.RestoreFailure
import app.backup.RestoreSuccess
import app.widget.WidgetUpdater
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Restores a backup from the picked [uri], then reports the outcome and refreshes widgets.
 *
 * Does nothing while an export or restore is already running, clears any previous error, reports
 * the restore result into the export error state, and pushes widget updates (tolerating failures)
 * so the home screen reflects restored data.
 */
class BackupRestorer(
    private val viewModel: SettingsViewModel,
    private val uri: Uri
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val exportingState = viewModel.exportingState
        // Shares the exporting flag with export, so a restore is refused while either one is
        // running.
        if (exportingState.value) return
        exportingState.value = true
        val exportErrorState = viewModel.exportErrorState
        exportErrorState.value = null
        try {
        // The restore reads the picked file, so it runs on the IO dispatcher rather than the
        // caller's thread.
        val outcome = withContext(Dispatchers.IO) {
            viewModel.backupService.restore(uri)
        }
        val message = when (outcome) {
            is RestoreSuccess -> "Restored ${outcome.restored} entries (${outcome.duplicates} duplicates skipped)."
            is RestoreFailure -> outcome.message
        }
        exportErrorState.value = message
        // A widget update failure is swallowed so the exporting flag below is still cleared.
        runCatching { WidgetUpdater().updateAll(viewModel.appContext) }
        } finally {
        exportingState.value = false
        }
    }
}
