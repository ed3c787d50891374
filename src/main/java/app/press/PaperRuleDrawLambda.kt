/*
 * Draws the content, then adds a fade driven by a signed progress value. A negative value uses the
 * top brush and an ink strip at the left edge; a positive value uses the bottom brush and a strip
 * ending at offset. Every layer scales with the progress magnitude, and magnitudes under 0.02 add
 * nothing.
 */
package app.press

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import kotlin.math.abs

class PaperRuleDrawLambda(
    val progress: () -> Float,
    val drawTop: Brush,
    val drawBottom: Brush,
    val seed: Long,
    val offset: Float,
    val wobble: Float): (ContentDrawScope) -> Unit
{
    override fun invoke(d: ContentDrawScope)
    {
        d.drawContent()
        val progress = this.progress.invoke().coerceIn(-1.15f, 1.15f)
        val magnitude = abs(progress).coerceIn(0f, 1f)

        if (magnitude < 0.02f) {
            return
        }

        val top = progress < 0f
        val inkBrush = if (top) drawTop else drawBottom

        d.drawRect(brush = inkBrush, alpha = magnitude)
        // This grows with the square of the magnitude: 0.5 gives 0.02, which passes the check
        // below, while magnitudes under about 0.32 give at most 0.008 and draw no dimming.
        val shadowAlpha = (magnitude * magnitude) * 0.08f

        // Dim the whole area once the shadow is strong enough to show.
        if (shadowAlpha > 0.008f) {
            d.drawRect(color = Color.Black.copy(alpha = shadowAlpha), size = d.size)
        }

        val revealWidth = 1.0f.coerceAtLeast(d.density)
        val inkAlpha = 0.28f * magnitude
        val inkColor = Color(seed.toULong()).copy(alpha = inkAlpha)

        if (top)
        {
            d.drawRect(inkColor, size = Size(revealWidth, wobble), topLeft = Offset(0f, 0f))
        }
        else
        {
            d.drawRect(inkColor, size = Size(revealWidth, wobble), topLeft = Offset(offset - revealWidth, 0f))
        }
    }
}
