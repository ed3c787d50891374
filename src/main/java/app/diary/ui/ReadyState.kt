package app.diary.ui

import app.advisor.ScanResult

/** Log status holding the result of a finished receipt scan. */
data class Ready(val result: ScanResult) : LogStatus()
