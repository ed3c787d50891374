package app.diary.ui

import android.graphics.ImageDecoder
import kotlin.math.roundToInt

/** Downscales picked receipt images so the longer edge is at most 2400 px. */
class ReceiptDecoderListener : ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        // Never upscales: 4000x3000 scales by 0.6 to 2400x1800, while images already within 2400
        // keep scale 1.
        val scale = minOf(1f, 2400f / maxOf(info.size.width, info.size.height))
        decoder.setTargetSize(
            (info.size.width * scale).roundToInt().coerceAtLeast(1),
            (info.size.height * scale).roundToInt().coerceAtLeast(1)
        )
        // Asks for a mutable bitmap, which also rules out a hardware bitmap.
        decoder.isMutableRequired = true
    }
}
