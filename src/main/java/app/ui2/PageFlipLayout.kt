/*
 * Lays content out on a full-size page that tilts, shifts and darkens like a turning sheet as its
 * offset moves away from zero, and stays flat on the paper color when effects are off. pageOffset
 * is a lambda that is read only inside graphicsLayer and drawWithContent, so offset changes update
 * the layer and the drawing without recomposing PageFlip.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import app.press.AnimationSpecs
import app.press.LocalPalette
import app.press.paperEffectsEnabled
import kotlin.math.absoluteValue

@Composable
fun PageFlip(
    pageOffset: () -> Float,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    val palette = LocalPalette.current
    val page = modifier.fillMaxSize()
    val mod = if (!paperEffectsEnabled()) {
        page
            .graphicsLayer(AnimationSpecs.flatPageLayer)
            .background(palette.paper)
    } else {
        val ink = palette.ink
        page
            .graphicsLayer {
                val offset = pageOffset()
                // At rest the layer keeps its defaults, so there is no tilt, shift or shadow.
                if (offset == 0f) return@graphicsLayer
                // For offset 0.5: rotationY -7.5, translationX -20 px, shadowElevation 10 px,
                // pivoting on the left edge; -0.5 mirrors this and pivots on the right edge.
                rotationY = offset * -15f
                // Scales with the page's smaller side; a 400 px wide page gets a camera distance
                // of 8000.
                cameraDistance = 20f * size.minDimension
                transformOrigin = TransformOrigin(
                    pivotFractionX = if (offset > 0f) 0f else 1f,
                    pivotFractionY = 0.5f,
                )
                translationX = offset * -40f
                shadowElevation = 20f * offset.absoluteValue
            }
            .background(palette.paper)
            .drawWithContent {
                drawContent()
                // The overlay is drawn after the content so it covers it; offset 1 or -1 gives ink
                // at alpha 0.3, and 0.5 gives 0.15.
                val offset = pageOffset().absoluteValue
                if (offset > 0f) {
                    drawRect(ink.copy(alpha = 0.3f * offset))
                }
            }
    }
    Box(modifier = mod, contentAlignment = Alignment.Center) {
        content()
    }
}
