/*
 * Draws press ripples over a node's content. onAttach starts collecting interactions, and presses
 * holds one PressState per ripple. draw paints each ripple as a radial-gradient circle at the
 * press point, sized by its radius animation and faded by its alpha animation. The press
 * coroutines remove entries from presses when their animations finish.
 */
package app.press

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

class PressIndicationNode(
    val interactionSource: InteractionSource,
    val color: Color,
    val alpha: Float,
    val highlightColor: Color,
    val highlightAlpha: Float,
) : Modifier.Node(), DrawModifierNode {
    /**
     * A snapshot state list, so adding or removing a press causes the node to redraw.
     */
    val presses: MutableList<PressState> = mutableStateListOf()

    override fun onAttach() {
        coroutineScope.launch {
            InteractionCollector(this@PressIndicationNode)
        }
    }

    override fun ContentDrawScope.draw() {
        drawContent()
        if (presses.isEmpty()) {
            return
        }

        // Content whose smaller side is below Sizes.defaultHeight dp counts as inline and gets no
        // highlight ring.
        val inlineContent = size.minDimension < Sizes.defaultHeight.dp.toPx()
        presses.forEach { press ->
            val fade = press.alpha.value
            // Presses that are almost fully faded are skipped.
            if (fade <= 0.001f) {
                return@forEach
            }

            // The ripple grows towards the corner farthest from the press point.
            val corners = listOf(
                Offset.Zero,
                Offset(size.width, 0f),
                Offset(0f, size.height),
                Offset(size.width, size.height),
            )
            // On a 100×40 box with a press at (10,10), the farthest corner is (100,40), about 94.9
            // px away. A radius value of 1.06 then reaches about 100.6 px and covers the box.
            val maxDistance = corners.maxOf { corner ->
                (corner - press.center).getDistance()
            }
            val radiusValue = press.radius.value * maxDistance
            if (radiusValue <= 0.5f) {
                return@forEach
            }
            // The fill goes from full alpha at the centre to 45% at 55% of the radius, then to
            // transparent at the edge, all scaled by the press fade.
            val fillStart = color.copy(alpha = alpha * fade)
            val fillMid = color.copy(alpha = alpha * 0.45f * fade)
            val fillEnd = Color.Transparent

            // The gradient radius is floored at 1 px because radiusValue can lie between 0.5 and
            // 1.
            val fill = Brush.radialGradient(
                colorStops = *arrayOf(
                    0f to fillStart,
                    0.55f to fillMid,
                    1f to fillEnd,
                ),
                center = press.center,
                radius = if (radiusValue < 1f) 1f else radiusValue,
            )
            drawCircle(
                brush = fill,
                radius = radiusValue,
                center = press.center,
            )

            if (!inlineContent) {
                // The ring sits at 88% of the fill radius and is drawn only once that exceeds 1
                // px.
                val highlightRadius = radiusValue * 0.88f
                if (highlightRadius > 1f) {
                    drawCircle(
                        color = highlightColor.copy(alpha = highlightAlpha * fade),
                        radius = highlightRadius,
                        center = press.center,
                        style = Stroke(width = 1.1.dp.toPx()),
                    )
                }
            }
        }
    }
}
