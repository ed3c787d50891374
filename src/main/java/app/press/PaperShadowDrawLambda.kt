/*
 * In a cache-draw pass, builds two horizontal shadow gradients, one fading in from each side edge.
 * It hands them to a PaperRuleDrawLambda that draws with the content. The brushes depend only on
 * size, while shadowScale is read later, at draw time.
 */
package app.press

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

class PaperShadowDrawLambda(
     val shadow: Long,
     val shadowScale: () -> Float,
     val seed: Long
) : (CacheDrawScope) -> DrawResult {

    override fun invoke(p: CacheDrawScope): DrawResult
    {
        val size = p.size
        val w = size.width
        val h = size.height
        val rawFadeWidth =  w * 0.11f

        // The fade band is 11% of the width but at least 14 px: a width of 100 gives 14, and a
        // width of 400 gives 44.
        val fadeWidth = if (rawFadeWidth < 14f) 14f else rawFadeWidth

        val shadowColor = Color(shadow.toULong())

        val leftColors = arrayOf(
            shadowColor.copy(alpha = 0.12f),
            shadowColor.copy(alpha = 0.04f),
            Color.Transparent
        )

        val rightColors = arrayOf(
            Color.Transparent,
            shadowColor.copy(alpha = 0.04f),
            shadowColor.copy(alpha = 0.12f)
        )
        val leftBrush = Brush.horizontalGradient(leftColors.asList(), 0.0f, fadeWidth)
        val rightBrush = Brush.horizontalGradient(rightColors.asList(), (w - fadeWidth), w)

        return p.onDrawWithContent(PaperRuleDrawLambda(this@PaperShadowDrawLambda.shadowScale, leftBrush, rightBrush, this@PaperShadowDrawLambda.seed, w, h))
    }
}
