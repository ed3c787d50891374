package app.settings3

import androidx.work.WorkManager
import app.preferences.edit
import app.preferences.SetBooleanFlagAction
import app.preferences.SetNonBlankStringAction
import kotlinx.coroutines.CoroutineScope

/**
 * Stores the chosen backup account and cancels auto-backup when no account is selected.
 *
 * Persists [accountId] via [SetNonBlankStringAction] and clears any previous export error. If no
 * account was provided, also disables auto-backup ([SetBooleanFlagAction] false) and cancels the
 * scheduled unique backup work.
 */
class AutoBackupCanceller(
    private val owner: SettingsViewModel,
    private val accountId: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val preferences = owner.preferences
        preferences.dataStore.edit(SetNonBlankStringAction(accountId, null))
        owner.exportErrorState.value = null
        // With an account chosen, the auto-backup flag and its work are left as they are.
        if (accountId != null) return
        // Without an account, the stored toggle is switched off too, using the same unique work
        // name as AutoBackupScheduler.
        preferences.dataStore.edit(SetBooleanFlagAction(false, null))
        val context = owner.appContext
        WorkManager.getInstance(context).cancelUniqueWork("nvw_auto_backup")
    }
}
