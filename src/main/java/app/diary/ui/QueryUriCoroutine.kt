/*
 * Reads the bitmap behind a content URI with BitmapLoader through the context's content resolver;
 * this wrapper adds no dispatcher switch of its own, so LoadAndDeleteBitmapCoroutine runs it on
 * IO.
 */
package app.diary.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import app.ui2.BitmapLoader

class QueryUriCoroutine(
    private val context: Context,
    private val uri: Uri,
) {
    suspend operator fun invoke(): Bitmap? = BitmapLoader.load(context.contentResolver, uri)
}
