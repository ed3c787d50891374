/*
 * Draws one of two pictures whose strength follows a fraction. Variant 0 is a flat bar with the
 * filled share drawn over a track. Any other variant is an open book with a pen, whose layers fade
 * in as the fraction grows. Every position in it is a share of the draw area's width or height, so
 * it scales to any canvas size.
 */
package app.budget2

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.unit.dp
import app.press.AppPalette
import kotlin.math.cos
import kotlin.math.sin

/**
 * fraction is not clamped here; callers pass 0..1, as SplitDetailContent does by coercing the
 * percent first.
 */
internal class ProgressCanvas(
    private val colors: AppPalette,
    private val fraction: Float,
    private val variant: Int,
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        when (variant) {
            0 -> with(scope) {
                // track, then the filled share on top
                drawRect(color = colors.want, size = size)
                // The fill is drawn second so it covers the track: width 300px and fraction 0.4
                // give a 120px need bar, and the rest stays want-coloured.
                drawRect(color = colors.need, size = Size(size.width * fraction, size.height))
            }

            else -> with(scope) {
                // Worked size used below: w = 300, h = 200 gives cx = 150, top = 44, bottom = 164,
                // margin = 18.
                val w = size.width
                val h = size.height
                val cx = w * 0.5f
                val top = h * 0.22f
                val bottom = h * 0.82f
                val margin = w * 0.06f
                // The surface colour is not scaled by fraction, so the sheet stays fully opaque
                // even at fraction 0 while the other layers vanish.
                val surface = colors.surface

                // ground shadow
                drawOval(
                    color = colors.textMuted.copy(alpha = fraction * 0.12f),
                    topLeft = Offset(w * 0.14f, 0.86f * h),
                    size = Size(w * 0.72f, h * 0.07f),
                    style = Fill
                )
                // left and right pages
                val accent = colors.accent
                // Each page spans from its outer margin to the centre, so the two pages meet at
                // cx; with w = 300 each page is 132px wide and 120px tall.
                val pageWidth = cx - margin
                val pageHeight = bottom - top
                drawRoundRect(
                    color = accent.copy(alpha = fraction * 0.16f),
                    topLeft = Offset(margin, top),
                    size = Size(pageWidth, pageHeight),
                    cornerRadius = CornerRadius(6.dp.toPx(), 6.dp.toPx())
                )
                // The right page starts at cx, so its right edge falls at w - margin and mirrors
                // the left page.
                drawRoundRect(
                    color = colors.background.copy(alpha = fraction * 0.14f),
                    topLeft = Offset(cx, top),
                    size = Size(pageWidth, pageHeight),
                    cornerRadius = CornerRadius(6.dp.toPx(), 6.dp.toPx())
                )
                // sheet
                val inset = h * 0.05f
                // With inset 10 the sheet runs from 54 to 154, inside the pages at the top and
                // bottom.
                val innerTop = top + inset
                val innerBottom = bottom - inset
                // The sheet is 0.68w wide and starts 0.34w left of centre, so it is centred and
                // wider than one page.
                drawRoundRect(
                    color = surface,
                    topLeft = Offset(cx - 0.34f * w, innerTop),
                    size = Size(0.68f * w, innerBottom - innerTop),
                    cornerRadius = CornerRadius(4.dp.toPx(), 4.dp.toPx())
                )
                // spine
                val divider = colors.divider
                drawLine(
                    color = divider.copy(alpha = fraction * 0.6f),
                    start = Offset(cx, innerTop),
                    end = Offset(cx, innerBottom),
                    strokeWidth = 1.5.dp.toPx(),
                    cap = StrokeCap.Round
                )
                // text lines on both sides of the spine
                val lineColor = divider.copy(alpha = fraction * 0.5f)
                // In the worked size the first row sits at 86 with rows 22 apart.
                val firstLineY = h * 0.16f + innerTop
                val lineGap = h * 0.11f
                var index = 0
                // Rows repeat until a row would fall within 4dp of the sheet's inner bottom; at
                // density 1 the limit is 150, so rows at 86, 108 and 130 are drawn, and 152 is
                // not.
                while (true) {
                    val y = index * lineGap + firstLineY
                    if (!(y < innerBottom - 4.dp.toPx())) {
                        break
                    }
                    val halfLength = w * 0.28f
                    // Each row is two segments that stop 4dp short of the spine on each side,
                    // leaving a gap around it.
                    drawLine(
                        color = lineColor,
                        start = Offset(cx - halfLength, y),
                        end = Offset(cx - 4.dp.toPx(), y),
                        strokeWidth = 1.dp.toPx()
                    )
                    drawLine(
                        color = lineColor,
                        start = Offset(4.dp.toPx() + cx, y),
                        end = Offset(cx + halfLength, y),
                        strokeWidth = 1.dp.toPx()
                    )
                    index++
                }
                // pen
                val penX = w * 0.16f + cx
                val penY = innerBottom - h * 0.06f
                val penLength = 0.3f * w
                // The angle is -0.5 radians; since y grows downward, the negative sine tilts the
                // pen up and to the right.
                val angle = -0.5f
                // With w = 300 the pen is 90px long, giving dx ≈ 79 and dy ≈ -43 from the base
                // point.
                val dx = cos(angle) * penLength
                val dy = sin(angle) * penLength
                val penAlpha = fraction * 0.9f
                val tipX = penX + dx
                val tipY = penY + dy
                drawLine(
                    color = colors.highlight.copy(alpha = penAlpha),
                    start = Offset(penX, penY),
                    end = Offset(tipX, tipY),
                    strokeWidth = 5.dp.toPx(),
                    cap = StrokeCap.Round
                )
                // The nib carries on past the tip in the same direction for 12% of the pen's
                // length, drawn thinner and in the accent colour.
                drawLine(
                    color = accent.copy(alpha = penAlpha),
                    start = Offset(tipX, tipY),
                    end = Offset(dx * 0.12f + tipX, dy * 0.12f + tipY),
                    strokeWidth = 3.dp.toPx(),
                    cap = StrokeCap.Round
                )
            }
        }
    }
}
