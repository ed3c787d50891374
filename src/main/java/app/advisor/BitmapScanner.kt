package app.advisor

import android.graphics.Bitmap
import app.scanner.ScannerClient
import app.tasks.ScanExecutor
import app.vision.ImageInput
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
        try {
            val image: ImageInput = ImageInput.of(bitmap)
            // Bridges the recognition task callbacks into the coroutine.
            val elements: List<ReceiptTextElement> = suspendCancellableCoroutine { continuation ->
                val task = client.recognize(image)
                val executor = ScanExecutor.DEFAULT
                task.addOnSuccessListener(executor) { result -> continuation.resume(result) }
                // A task failure resumes with the exception, which the catch below turns into
                // Result.failure.
                task.addOnFailureListener(executor) { error -> continuation.resumeWithException(error) }
            }

            // An empty recognition result is still a success, not a failure.
            if (elements.isNotEmpty()) {
                Result.success(ResultSink.fromElements(elements))
            } else {
                Result.success(ResultSink.empty())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Built on first use; plain lazy synchronizes, so it is created once per scanner.
     */
    val client: ScannerClient by lazy(MultiValueSurrogate)

}
