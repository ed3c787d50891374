package app.diary.ui

import android.graphics.Bitmap
import kotlinx.coroutines.withTimeoutOrNull

// Scans [bitmap] on-device and, when that result looks incomplete, asks for a second parse.
// Falls back to the on-device result if that call fails, takes too long or finds no items.

internal suspend fun PurchaseLogViewModel.scanReceipt(bitmap: Bitmap, attachedPhoto: Long) {
    // Only a failure of the on-device scan reaches onFailure; errors from the second parse are
    // absorbed below.
    val ocrResult = receiptOcrProcessor.process(bitmap)
    ocrResult.fold(
        onSuccess = { preScanResult ->
            val max                 = subscription.value.hasMaxAccess(attachedPhoto)
            // Incomplete when no items were found or their costs don't add up to a known total.
            val onDevicePartial     = preScanResult.items.isEmpty() ||
                                      (preScanResult.totalCents != null &&
                                       preScanResult.totalCents != preScanResult.items.sumOf { it.costCents })
            val finalResult = if (max && onDevicePartial && !preScanResult.storeName.isNullOrBlank() && settings != null) {
                // Items summing 1,200 cents against a total of 1,250 count as partial. An
                // exception, the 8-second timeout or an empty item list keeps the on-device
                // result.
                runCatching { withTimeoutOrNull(8_000L) { uploadReceipt(preScanResult) } }
                    .getOrNull()
                    ?.takeIf { it.items.isNotEmpty() }
                    ?: preScanResult
            } else preScanResult
            status.value = if (finalResult.items.isEmpty()) {
                // Reached whenever the kept result has no items, including when the second parse
                // also found none.
                Error("No purchase line items could be detected. Please ensure the receipt is well-lit and clear.")
            } else {
                Ready(finalResult)
            }
        },
        onFailure = { e ->
            status.value = Error(e.message ?: "Failed to process receipt.")
        }
    )
}
