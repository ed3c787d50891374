package app.diary.ui

import app.advisor.ScanResult

/**
 * The scanned text is sent with the on-device total, which the parsed lines must add up to.
 */
internal suspend fun PurchaseLogViewModel.uploadReceipt(preScanResult: ScanResult): ScanResult? =
    settings?.parseReceipt(
        rawText       = preScanResult.rawText,
        expectedTotal = preScanResult.totalCents,
    )
