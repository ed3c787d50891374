/*
 * Draws a line chart of Long values: a translucent area under the points, a smooth curve through
 * them, dots at both ends when chart effects are enabled, and a vertical marker with a ringed dot
 * at the selected index. Two companion helpers map an index to x and a value to y. Every drawing
 * step passes them the same step and maximum, so all shapes line up. The selected index is read
 * from shared state each time the chart is drawn.
 */
package app.press

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class ChartDrawLambda(
    private val points: List<Long>,
    private val lineColor: Color,
    private val strokeWidth: Dp,
    private val palette: AppPalette,
    private val selectedIndex: MutableIntState,
) : (DrawScope) -> Unit {
    private companion object {
        /**
         * With two or more points, x runs evenly from 0 to the full width. A lone point, or an
         * empty list, sits at the horizontal center. Example: width 300 with 4 points gives a step
         * of 100, so index 2 maps to 200.
         */
        private fun xPosition(count: Int, widthPx: Float, availableWidthPx: Float, index: Int): Float {
            if (count > 1) {
                return index * widthPx
            }
            return availableWidthPx / 2.0f
        }

        /**
         * The largest value lands 10dp minus 4dp below the top, and zero lands 4dp above the
         * bottom. The DrawScope passed as label is used only to convert dp. Example at density 1:
         * height 200 with value 50 of max 100 gives 200 - 190 * 0.5 - 4 = 101.
         */
        private fun yPosition(height: Float, maxPoint: Long, label: DrawScope, value: Long): Float {
            val top: Float = with(label) { 10.dp.toPx() }
            val bottom: Float = with(label) { 4.dp.toPx() }
            return (height - (height - top) * ((value.toFloat() / maxPoint)) - bottom)
        }
    }

    override operator fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            val availableWidthPx: Float = size.width
            val height: Float = size.height
            val max: Long? = points.maxOrNull()
            // The maximum stays 1 for an empty list or one whose largest value is below 1. This
            // keeps the divisor in yPosition nonzero.
            var maxPoint: Long = 1L
            if (max != null) {
                if (max >= 1L) {
                    maxPoint = max
                }
            }
            val i: Int = points.size
            // The step is 0 for fewer than two points; xPosition ignores it in that case.
            val xStep: Float = if (i > 1) {
                availableWidthPx / (i - 1)
            } else {
                0.0f
            }
            val fillShape: Path = Path()
            // The fill starts at the bottom under the first point, traces every point, drops to
            // the bottom under the last point and closes, which encloses the area under the curve.
            fillShape.moveTo(xPosition(i, xStep, availableWidthPx, 0), height)
            for (i2 in 0 until points.size) {
                fillShape.lineTo(
                    xPosition(i, xStep, availableWidthPx, i2),
                    yPosition(height, maxPoint, drawScope, points[i2]),
                )
            }
            fillShape.lineTo(
                xPosition(
                    i,
                    xStep,
                    availableWidthPx,
                    points.lastIndex,
                ),
                height,
            )
            fillShape.close()
            drawPath(
                path = fillShape,
                color = lineColor.copy(alpha = 0.12f),
            )
            val lineShape: Path = Path()
            // Each segment is a cubic curve with both control points at the midpoint x. The first
            // control point keeps the previous y and the second takes the current y, so the curve
            // leaves and enters each point flat. Example: from (0,50) to (100,20), the control
            // points are (50,50) and (50,20).
            for (i3 in 0 until points.size) {
                val pointX: Float = xPosition(i, xStep, availableWidthPx, i3)
                val pointY: Float = yPosition(height, maxPoint, drawScope, points[i3])
                if (i3 == 0) {
                    lineShape.moveTo(pointX, pointY)
                } else {
                    val pointX2: Float = xPosition(i, xStep, availableWidthPx, i3 - 1)
                    val pointY2: Float = yPosition(height, maxPoint, drawScope, points[i3 - 1])
                    val i5: Float = 0.5f
                    val bezierControlX: Float = pointX2 + i5 * (pointX - pointX2)
                    lineShape.cubicTo(bezierControlX, pointY2, bezierControlX, pointY, pointX, pointY)
                }
            }
            val width: Stroke = Stroke(
                width = strokeWidth.toPx(),
                cap = StrokeCap.Round,
            )
            drawPath(
                path = lineShape,
                color = lineColor,
                style = width,
            )
            // The dots at both ends need effects enabled and at least one point.
            if (ChartEffects.enabled() && points.isNotEmpty()) {
                val lastIndex: Int = points.lastIndex
                val first: Offset = Offset(
                    xPosition(
                        i,
                        xStep,
                        availableWidthPx,
                        0,
                    ),
                    yPosition(height, maxPoint, drawScope, points[0]),
                )
                drawCircle(
                    color = lineColor,
                    radius = 4.dp.toPx(),
                    center = first,
                )
                val lastOffset: Offset = Offset(
                    xPosition(
                        i,
                        xStep,
                        availableWidthPx,
                        lastIndex,
                    ),
                    yPosition(height, maxPoint, drawScope, points.last()),
                )
                drawCircle(
                    color = lineColor,
                    radius = 4.dp.toPx(),
                    center = lastOffset,
                )
            }
            val selected: Int = selectedIndex.intValue
            // A selection out of range, such as -1, draws no marker.
            if (selected >= 0 && selected < points.size) {
                val selectedX: Float = xPosition(i, xStep, availableWidthPx, selectedIndex.intValue)
                drawLine(
                    color = palette.outline,
                    start = Offset(selectedX, 0.0f),
                    end = Offset(selectedX, height),
                    strokeWidth = 1.5.dp.toPx(),
                )
                val selectedY: Float = yPosition(height, maxPoint, drawScope, points[selectedIndex.intValue])
                // A 7dp surface-colored disc under a 4dp dot in the line color forms a ring that
                // sets the selected point apart from the curve.
                drawCircle(
                    color = palette.surface,
                    radius = 7.dp.toPx(),
                    center = Offset(selectedX, selectedY),
                )
                drawCircle(
                    color = lineColor,
                    radius = 4.dp.toPx(),
                    center = Offset(selectedX, selectedY),
                )
            }
        }
    }
}
