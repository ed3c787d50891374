/*
 * Loads a bitmap from a content URI on the IO dispatcher through QueryUriCoroutine, hands the
 * result to the view model, then deletes the URI.
 */
package app.diary.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadAndDeleteBitmapCoroutine(
    private val viewModel: PurchaseLogViewModel,
    private val context: Context,
    private val uri: Uri,
) {
    suspend operator fun invoke() {
        // Any failure, cancellation included since Throwable is caught, becomes a null bitmap, so
        // onBitmapLoaded is still called.
        val bitmap: Bitmap? = try {
            withContext(Dispatchers.IO) { QueryUriCoroutine(context, uri).invoke() }
        } catch(throwable: Throwable) {
            null
        }
        try {
            viewModel.onBitmapLoaded(bitmap)
        } finally {
            // The source image is removed even when loading or delivery fails.
            runCatching { context.contentResolver.delete(uri, null, null) }
        }
    }
}
