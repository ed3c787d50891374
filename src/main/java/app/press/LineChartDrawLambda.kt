/*
 * Draws a knob, centered vertically at an animated x, with a curved leader line to the selected
 * data point. The point uses the same placement as the line chart: even spacing across the width,
 * and values scaled against the maximum with a 10dp top and 4dp bottom inset. The progress
 * animatable supplies only the knob's x, and the selected index supplies only the target point.
 */
package app.press

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

internal class LineChartDrawLambda(
    private val points: List<Long>,
    private val progressState: Animatable<Float, AnimationVector1D>,
    private val knobRadius: Float,
    private val palette: AppPalette,
    private val accentColor: Color,
    private val selectedIndex: MutableIntState,
) : (DrawScope) -> Unit {
    override operator fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            val availableWidthPx: Float = size.width
            val height: Float = size.height
            val max: Long? = points.maxOrNull()
            // The maximum falls back to 1 for an empty list or a largest value below 1, which
            // keeps the division below nonzero.
            var maxPoint: Long = 1L
            if (max != null) {
                if (max >= 1L) {
                    maxPoint = max
                }
            }
            val i: Int = points.size
            val xStep: Float = if (i > 1) {
                availableWidthPx / (i - 1)
            } else {
                0.0f
            }
            val pointX: Float
            if (i > 1) {
                pointX = selectedIndex.intValue * xStep
            } else {
                pointX = availableWidthPx / 2.0f
            }
            // The selected index reads points without a range check, so it must be a valid index
            // whenever this draws.
            val floatValue: Float = points[selectedIndex.intValue].toFloat() / maxPoint
            // Example at density 1: height 200 with the point at half the maximum gives 200 - 190
            // * 0.5 - 4 = 101.
            val pointY: Float = height - (height - 10.dp.toPx()) * floatValue - 4.dp.toPx()
            val animatedX: Float = progressState.value
            // Example: radius 20 on width 300 limits the knob's x to 20..280, so an animated value
            // of 5 draws at 20.
            val radius: Float = knobRadius
            // Keep the knob fully inside the canvas.
            val knobX: Float = animatedX.coerceIn(radius, availableWidthPx - radius)
            val centerY: Float = height / 2.0f
            val path: Path = Path()
            // Offsetting 0.68 radius both right and down puts the line's start just inside the
            // knob's lower-right rim, about 0.96 radius from the center.
            val knobEdge: Float = 0.68f * radius
            path.moveTo(knobX + knobEdge, knobEdge + centerY)
            val bezierControlX: Float = (knobX + pointX) / 2.0f
            val bezierControlY: Float = (centerY + pointY) / 2.0f
            // The control point is the midpoint pushed 12px down, so the line bows below the
            // straight path to the data point.
            path.quadraticBezierTo(bezierControlX, bezierControlY + 12.0f, pointX, pointY)
            drawPath(
                path = path,
                color = palette.outline.copy(alpha = 0.85f),
                style = Stroke(width = 1.5.dp.toPx()),
            )
            // This faint disc is 1dp wider and 2dp lower than the knob and is drawn first, so it
            // shows only as a shadow under the knob's lower edge.
            val shadowColor: Color = Color(0xFF1A1A1A).copy(alpha = 0.1f)
            drawCircle(
                color = shadowColor,
                radius = 1.dp.toPx() + radius,
                center = Offset(knobX, 2.dp.toPx() + centerY),
            )
            // The translucent body comes first, then an outline ring of the same radius on top.
            drawCircle(
                color = palette.surface.copy(alpha = 0.97f),
                radius = knobRadius,
                center = Offset(knobX, centerY),
            )
            drawCircle(
                color = palette.outline.copy(alpha = 0.8f),
                radius = knobRadius,
                center = Offset(knobX, centerY),
                style = Stroke(width = 1.5.dp.toPx()),
            )
            // An accent dot with a small surface-colored center sits 6dp above the knob's center.
            drawCircle(
                color = accentColor,
                radius = 6.dp.toPx(),
                center = Offset(knobX, centerY - 6.dp.toPx()),
            )
            drawCircle(
                color = palette.surface,
                radius = 2.dp.toPx(),
                center = Offset(knobX, centerY - 6.dp.toPx()),
            )
        }
    }

}
