package app.diary.ui

/** Log status carrying a message that explains why an action was refused. */
data class Error(val message: String) : LogStatus()
