package backup

/** What the automatic backup run reports to BackupWorker. */
sealed class BackupResult {
    data class Success(val count: Int) : BackupResult()
    object Skipped : BackupResult()
    data class Failure(val message: String) : BackupResult()
}
