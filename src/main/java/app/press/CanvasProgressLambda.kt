/*
 * Draws a horizontal bar. The track fills the whole canvas, then the primary color covers the
 * ratio share from the left and the secondary color covers the rest, with a divider line at the
 * split.
 */
package app.press

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

internal class CanvasProgressLambda(
    private val palette: AppPalette,
    private val total: Long,
    private val ratio: Float,
) : (DrawScope) -> Unit {
    override operator fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            drawRect(color = palette.track)
            // With a zero or negative total, only the track is drawn.
            if (total > 0L) {
                val width: Float = size.width
                // Clamping keeps the split inside the canvas. For example, ratio 0.25 on width 400
                // gives a split at 100.
                val split: Float = ratio.coerceIn(0.0f, 1.0f) * width
                drawRect(color = palette.primary, size = Size(split, size.height))
                drawRect(
                    color = palette.secondary,
                    topLeft = Offset(split, 0.0f),
                    size = Size(size.width - split, size.height),
                )
                // At either edge one segment is empty, so no divider is drawn.
                if (split > 0.0f && split < size.width) {
                    val start: Offset = Offset(split, 0.0f)
                    val end: Offset = Offset(split, size.height)
                    drawLine(
                        color = palette.surface,
                        start = start,
                        end = end,
                        strokeWidth = 3.dp.toPx(),
                    )
                }
            }
        }
    }
}
