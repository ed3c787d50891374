package app.settings3

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.preferences.edit
import app.preferences.SetBooleanFlagAction
import com.obrotec.app.data.backup.BackupWorker
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope

/**
 * Persists the auto-backup toggle and enqueues or cancels the backup work.
 *
 * Stores [enabled] via [SetBooleanFlagAction]. When turned on, enqueues the unique
 * "nvw_auto_backup" [BackupWorker] work built with a 6-hour setting; when turned off, cancels
 * that unique work.
 */
class AutoBackupScheduler(
    private val owner: SettingsViewModel,
    private val enabled: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val preferences = owner.preferences
        // The toggle is persisted first, whichever way it goes.
        preferences.dataStore.edit(SetBooleanFlagAction(enabled, null))
        val context = owner.appContext
        if (enabled) {
            val backupRequest = PeriodicWorkRequestBuilder<BackupWorker>(6, TimeUnit.HOURS)
                .build()
            // The work name must stay the same string used below and in AutoBackupCanceller, or
            // the two would address different work.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork("nvw_auto_backup", ExistingPeriodicWorkPolicy.UPDATE, backupRequest)
        } else {
            WorkManager.getInstance(context).cancelUniqueWork("nvw_auto_backup")
        }
    }
}
