package app.settings3

import androidx.datastore.preferences.core.edit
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
        preferences.dataStore.edit(SetBooleanFlagAction(enabled))
        val context = owner.appContext
        if (enabled) {
            val backupRequest = D2.D_2(BackupWorker::class.java)
                .r(6, TimeUnit.HOURS)
                .b()
            // The work name must stay the same string used below and in AutoBackupCanceller, or
            // the two would address different work.
            E2.v_2.h(context).g("nvw_auto_backup", 2, backupRequest)
        } else {
            E2.v_2.h(context).f("nvw_auto_backup")
        }
    }
}
