package app.backup

/** One "back up now": writes a backup through [service]. */
class BackupTask(private val service: BackupCleaner) {
    suspend fun execute(): BackupOutcome = service.writeBackup()
}
