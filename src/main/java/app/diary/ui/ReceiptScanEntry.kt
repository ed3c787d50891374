/*
 * Starts a receipt scan, first cancelling any running one. Without Max access, or with no decoded
 * photo, it sets a failure message instead.
 */
package app.diary.ui

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// PurchaseLogViewModel's receipt scan: a picked photo is read by its receiptOcrProcessor.
fun PurchaseLogViewModel.scanReceipt(bitmap: Bitmap?) {
    scanJob?.cancel()
    val now = System.currentTimeMillis()
    val hasMax = subscription.value.hasMaxAccess(now)
    if (!hasMax) {
        status.value = FailedResult("Receipt scanning is exclusive to Pro and Max members.")
        return
    }
    if (bitmap == null) {
        status.value = FailedResult("The selected image could not be decoded.")
        return
    }
    status.value = Scanning
    // The scan receives the same time as the access check.
    scanJob = viewModelScope.launch {
        scanReceipt(bitmap, now)
    }
}
