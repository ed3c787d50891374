package app.diary.ui

import app.advisor.ScanResult

/**
 * Only the store name and total are sent, not the scanned items.
 */
internal suspend fun PurchaseLogViewModel.uploadReceipt(preScanResult: ScanResult): ScanResult =
    settings.parseReceipt(
        storeName  = preScanResult.storeName,
        totalCents = preScanResult.totalCents,
    )
