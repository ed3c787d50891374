/*
 * Runs on-device text recognition on a bitmap and turns the result into receipt text elements,
 * then into a parsed receipt. process calls scan and maps a successful list through
 * ReceiptRows.parse. scan suspends on the recognizer task and wraps the outcome in a Result. The
 * lazily built client is shared by every call on one instance.
 */
package app.advisor

import android.graphics.Bitmap
import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class BitmapScanner {

    suspend fun scan(
        bitmap: Bitmap
    ): Result<List<ReceiptTextElement>> = withContext(Dispatchers.Default) {
        // Only non-cancellation exceptions become a failure Result; cancellation is rethrown below
        // so the calling coroutine still stops.
        try {
            // Bridges the recognition task callbacks into the coroutine.
            val elements: List<ReceiptTextElement> = suspendCancellableCoroutine { continuation ->
                val task = client.process(bitmap, 0)
                // Both listeners run on the main thread, so the continuation is resumed there
                // before withContext returns to its own dispatcher.
                val executor = TaskExecutors.MAIN_THREAD
                task.addOnSuccessListener(executor) { result -> continuation.resume(ReceiptRows.elements(result)) }
                task.addOnFailureListener(executor) { error -> continuation.resumeWithException(error) }
            }

            // Both branches succeed; an image with no text yields an empty list, not a failure.
            if (elements.isNotEmpty()) {
                Result.success(elements.toList())
            } else {
                Result.success(emptyList())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Created on first use inside scan, then reused for later scans.
     */
    val client: TextRecognizer by lazy { TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS) }

    /** Reads [bitmap] on the device and rebuilds its text into a receipt. */
    suspend fun process(bitmap: Bitmap): Result<ScanResult> = scan(bitmap).map { ReceiptRows.parse(it) }

}
