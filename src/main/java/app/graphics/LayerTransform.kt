package app.graphics

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * A card's layer while it opens: [progress] 0 to 1 fades it in and lifts it 48 px into place;
 * [offset] adds a vertical shift and [scale] scales it (1 = full size). [kind] is not read.
 */
class LayerTransform(
    private val progress: Animatable<Float, AnimationVector1D>,
    private val offset: MutableFloatState,
    private val scale: MutableFloatState,
    kind: Int,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        val p = progress.value
        layer.alpha = p
        layer.translationY = (1f - p) * 48f + offset.floatValue
        layer.scaleX = (0.96f + 0.04f * p) * scale.floatValue
        layer.scaleY = (0.96f + 0.04f * p) * scale.floatValue
    }
}
