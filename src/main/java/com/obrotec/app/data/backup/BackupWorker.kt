/*
 * Runs as a WorkManager coroutine job that does nothing unless the auto-backup preference
 * currently reads true, and otherwise calls clearBackups on the IO dispatcher. It turns the
 * returned BackupResult into a WorkManager Result: Success and Skipped both end the work, and a
 * Failure asks for a retry while attempts remain.
 */
package com.obrotec.app.data.backup

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.backup.BackupCleaner
import backup.BackupResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import app.preferences.AppPreferences
import app.preferences.autoBackupEnabled

class BackupWorker(
	context: Context,
	workerParams: WorkerParameters,
	private val backupService: BackupCleaner,
	private val preferences: AppPreferences
) : CoroutineWorker(context, workerParams) {
	override suspend fun doWork(): Result {
		// Nothing to do unless the preference flow currently reports true
		if (!preferences.autoBackupEnabled.first()) return Result.success()

		val result = withContext(Dispatchers.IO) { backupService.clearBackups() }
		return when (result) {
			is BackupResult.Success -> Result.success()
			BackupResult.Skipped -> Result.success()
			is BackupResult.Failure -> {
				// runAttemptCount starts at 0, so the first, second and third failed runs (counts
				// 0, 1 and 2) retry, and a fourth failure (count 3) ends the work as failed.
				if (runAttemptCount < 3) {
					Result.retry()
				} else {
					Result.failure()
				}
			}
		}
	}
}
