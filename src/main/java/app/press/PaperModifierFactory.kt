/*
 * Scales content vertically and sets its shadow elevation from two remembered Animatables that
 * paperAnimationCoroutine drives. When isMotionEnabled returns true, they start at 0 and at 12 dp
 * in pixels and animate to 1 and 0. Otherwise they stay at 1 and 0. The graphicsLayer block reads
 * both values when the layer is drawn.
 */
package app.press

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

fun Modifier.PaperModifierFactory(durationMinutes: Int) : Modifier
{
    return composed {
        val density = LocalDensity.current
        val reduceMotion = AnimationSpecs.isMotionEnabled()
        // These are remembered without keys, so only the first composition picks the start values.
        val offset = remember { if (reduceMotion) Animatable(0f) else Animatable(1f) }
        val expandedOffset = remember { if (reduceMotion) Animatable(with(density){12.dp.toPx()}) else Animatable(0f) }

        LaunchedEffect(reduceMotion) {
            paperAnimationCoroutine(
                scope = this,
                expanded = reduceMotion,
                collapsedAnimatable = offset,
                expandedAnimatable = expandedOffset,
                durationMinutes = durationMinutes
            )
        }

        this.graphicsLayer {
            scaleY = 0f + (offset.value.coerceIn(0f, 1f))
            shadowElevation = expandedOffset.value
        }
    }
}
