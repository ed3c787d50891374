package app.diary.ui

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadImageCoroutine(
    ctx: Context,
    uri: Uri,
    viewModel: PurchaseLogViewModel,
) {
    // Any failure while loading is reported to the view model as a missing bitmap.
    val bitmap =
        runCatching {
            // Loading runs on the IO dispatcher. onImageLoaded is then called on the caller's
            // context.
            withContext(Dispatchers.IO) { bitmapLoadCoroutine(ctx, uri) }
        }.getOrNull()
    viewModel.onImageLoaded(bitmap)
}
