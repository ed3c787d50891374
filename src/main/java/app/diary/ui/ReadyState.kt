package app.diary.ui

import app.diary.data.ReceiptScanResult

/** Log status holding the result of a finished receipt scan. */
data class Ready(val result: ReceiptScanResult) : LogStatus()
