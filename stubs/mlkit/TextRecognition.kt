/*
 * STAND-IN for ML Kit's on-device text recognizer engine (its native Latin model can't run on the
 * JVM). This class takes the place of the library's entry point TextRecognition.getClient, which
 * reaches the native engine through MlKitContext; everything else (TextRecognizer, Text and its
 * blocks, lines and elements) is the served ML Kit API. process() writes the bitmap to a
 * temporary PNG and runs Debian's `tesseract <png> stdout --psm 4 tsv`; each tesseract block,
 * line and word becomes a Text.TextBlock, Text.Line and Text.Element with its box, as ML Kit
 * returns them.
 */
package com.google.mlkit.vision.text

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.odml.image.MlImage
import com.google.mlkit.vision.common.InputImage
import java.io.File
import java.util.concurrent.Executors

object TextRecognition {
    @JvmStatic
    fun getClient(options: TextRecognizerOptionsInterface): TextRecognizer = TesseractRecognizer()
}

private class TesseractRecognizer : TextRecognizer {
    private val worker = Executors.newSingleThreadExecutor()

    override fun process(image: InputImage): Task<Text> {
        val bitmap = image.bitmapInternal ?: return Tasks.forException(IllegalArgumentException("Only bitmap images are read"))
        return process(bitmap, image.rotationDegrees)
    }

    override fun process(image: MlImage): Task<Text> = Tasks.forException(UnsupportedOperationException("MlImage"))

    override fun process(bitmap: Bitmap, rotation: Int): Task<Text> = Tasks.call(worker) { recognize(bitmap) }

    override fun process(image: android.media.Image, rotation: Int): Task<Text> = Tasks.forException(UnsupportedOperationException("Image"))

    override fun process(image: android.media.Image, rotation: Int, matrix: android.graphics.Matrix): Task<Text> =
        Tasks.forException(UnsupportedOperationException("Image"))

    override fun process(buffer: java.nio.ByteBuffer, width: Int, height: Int, rotation: Int, format: Int): Task<Text> =
        Tasks.forException(UnsupportedOperationException("ByteBuffer"))

    override fun close() = worker.shutdown()

    override fun getDetectorType(): Int = 4

    override fun getOptionalFeatures() = emptyArray<com.google.android.gms.common.Feature>()

    private fun recognize(bitmap: Bitmap): Text {
        val png = File.createTempFile("ocr", ".png")
        try {
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            val process = ProcessBuilder("tesseract", png.path, "stdout", "--psm", "4", "tsv").start()
            val tsv = process.inputStream.bufferedReader().readText()
            process.errorStream.readBytes()
            if (process.waitFor() != 0) throw IllegalStateException("tesseract failed")
            // Columns: level page block par line word left top width height conf text.
            val words = tsv.lines().drop(1).map { it.split('\t') }
                .filter { it.size >= 12 && it[0] == "5" && it[11].isNotBlank() }
            val blocks = words.groupBy { it[2] }.values.map { blockWords ->
                val lines = blockWords.groupBy { it[3] + "/" + it[4] }.values.map { lineWords ->
                    val elements = lineWords.map { w ->
                        val box = Rect(w[6].toInt(), w[7].toInt(), w[6].toInt() + w[8].toInt(), w[7].toInt() + w[9].toInt())
                        Text.Element(w[11], box, corners(box), "und", null, 0f, w[10].toFloat() / 100f, emptyList<Text.Symbol>())
                    }
                    val box = union(elements.map { it.boundingBox!! })
                    Text.Line(elements.joinToString(" ") { it.text }, box, corners(box), "und", null, elements, 0f, 1f)
                }
                val box = union(lines.map { it.boundingBox!! })
                Text.TextBlock(lines.joinToString("\n") { it.text }, box, corners(box), "und", null, lines)
            }
            return Text(blocks.joinToString("\n") { it.text }, blocks)
        } finally {
            png.delete()
        }
    }

    private fun union(boxes: List<Rect>) = Rect(boxes[0]).apply { boxes.forEach { union(it) } }

    private fun corners(r: Rect) = listOf(Point(r.left, r.top), Point(r.right, r.top), Point(r.right, r.bottom), Point(r.left, r.bottom))
}
