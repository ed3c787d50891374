package app.ui2

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import app.diary.ui.ReceiptDecoderListener

object BitmapLoader {
    /** Decodes the picked receipt image, downscaled by [ReceiptDecoderListener]; null when it can't be read. */
    fun load(contentResolver: ContentResolver, uri: Uri): Bitmap? =
        runCatching { ImageDecoder.decodeBitmap(ImageDecoder.createSource(contentResolver, uri), ReceiptDecoderListener()) }.getOrNull()
}
