/*
 * Runs BackupTask on Dispatchers.IO and turns its result into a message stored in
 * exportErrorState. It uses exportingState as a busy flag so that runs cannot overlap.
 */
package app.settings3

import app.backup.BackupTask
import app.backup.Failure
import app.backup.NoFolder
import app.backup.Success

suspend fun backupCoroutine(viewModel: SettingsViewModel) {
                    // Returns early while a run is in progress; the finally block clears the flag
                    // even when the task throws.
                    if (viewModel.exportingState.value) return
            viewModel.exportingState.value = true
            viewModel.exportErrorState.value = null
            try {
            val msg = when (val result = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { BackupTask(viewModel.backupService).execute() }) {
                is Success ->
                    "Backed up ${result.count} entries to ${result.folder}."
                NoFolder -> "Choose a backup folder first."
                is Failure -> result.message
            }
            viewModel.exportErrorState.value = msg
            } finally {
            viewModel.exportingState.value = false
            }
}
