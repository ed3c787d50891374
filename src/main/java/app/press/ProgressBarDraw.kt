/*
 * Draws a rounded progress bar as a reusable draw lambda. It paints a full-width track first, then
 * a filled part whose width is progress over historySize and which is split into two colours by
 * dataPoints over progress. When needsReschedule is set, it adds a thin strip along the bottom
 * edge.
 */
package app.press

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

class ProgressBarDraw(
    private val progress: Long,
    private val historySize: Long,
    private val dataPoints: Long,
    private val colors: AppPalette,
    private val needsReschedule: Boolean
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            val totalW = size.width * (progress.toFloat() / historySize)
            // With width 200, progress 50, historySize 100 and dataPoints 20, totalW is 100 and
            // split is 0.4, giving 40 px of primary fill followed by 60 px of secondary fill.
            val split = if (progress > 0L) dataPoints / progress.toFloat() else 0f
            val h = size.height
            val radius = 6.dp.toPx()
            val cr = CornerRadius(radius, radius)

            drawRoundRect(colors.track, size = Size(size.width, h), cornerRadius = cr)

            if (totalW > 0) {
                val filledW = totalW * split
                drawRoundRect(colors.primaryFill, size = Size(filledW, h), cornerRadius = cr)
                drawRoundRect(
                    colors.secondaryFill,
                    topLeft = Offset(filledW, 0f),
                    size = Size((1f - split) * totalW, h),
                    cornerRadius = cr
                )
            }

            // The strip is at least 4 dp wide, so it stays visible even when nothing is filled.
            if (needsReschedule) {
                val alpha = colors.indicator.copy(alpha = 0.9f)
                val startY = h - 1.5.dp.toPx()
                val glowW = maxOf(totalW, 4.dp.toPx())
                drawRect(alpha, topLeft = Offset(0f, startY), size = Size(glowW, 1.5.dp.toPx()))
            }
        }
    }
}
