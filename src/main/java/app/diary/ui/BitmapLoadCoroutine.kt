/*
 * Reads the URI through the context's content resolver with BitmapLoader and returns its nullable
 * result as is.
 */
package app.diary.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import app.ui2.BitmapLoader

suspend fun bitmapLoadCoroutine(
    ctx: Context,
    uri: Uri,
): Bitmap? {
    val contentResolver = ctx.contentResolver
    return BitmapLoader.load(contentResolver, uri)
}
