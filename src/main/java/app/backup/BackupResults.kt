package app.backup

/** The outcome of one backup written by [BackupTask]. */
sealed interface BackupOutcome

data class Success(val count: Int, val folder: String) : BackupOutcome

object NoFolder : BackupOutcome

data class Failure(val message: String) : BackupOutcome

/** The outcome of restoring one backup file. */
sealed interface RestoreOutcome

data class RestoreSuccess(val restored: Int, val duplicates: Int) : RestoreOutcome

data class RestoreFailure(val message: String) : RestoreOutcome
