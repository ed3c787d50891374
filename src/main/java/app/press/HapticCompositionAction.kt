/*
 * Applies one of three actions to its argument, chosen by kind. Kinds 0 and 1 add a scaled
 * primitive to a VibrationEffect.Composition. Any other kind drives a fold-down entrance on a
 * GraphicsLayerScope, using amount as progress. Each branch casts the argument without checking,
 * so it must match the kind.
 */
package app.press

import android.os.VibrationEffect
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import app.haptics.addScaledPrimitive
import app.util.FloatUtil

class HapticCompositionAction(
    private val kind: Int,
    private val amount: Float,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val composition = p1 as VibrationEffect.Composition
                composition.addScaledPrimitive(FloatUtil.clamp(amount, 0f, 1f))
                Unit
            }
            1 -> {
                val composition = p1 as VibrationEffect.Composition
                // Halves the intensity but keeps a floor of 0.05: amount 0.04 still plays at 0.05,
                // and amount 3 caps at 1.
                composition.addScaledPrimitive(FloatUtil.clamp(amount * 0.5f, 0.05f, 1f))
                Unit
            }
            else -> {
                val layer = p1 as GraphicsLayerScope
                // Once the animation has finished the layer is left untouched.
                if (amount >= 1f) return Unit

                // The fall spans the first 70% of progress and the fade-in the first 25%. At
                // amount 0.35, fallP is 0.5, so rotationX is -44 degrees and alpha is already 1.
                val fallP = FloatUtil.clamp(amount / 0.7f, 0f, 1f)
                val settleP = FloatUtil.clamp(amount / 0.25f, 0f, 1f)
                val eased = 1f - fallP
                layer.rotationX = -eased * 88f
                layer.alpha = settleP
                layer.transformOrigin = TransformOrigin(0.5f, 0.0f)
                layer.cameraDistance = 14f * layer.density
                if (amount > 0.9f) {
                    // Over the last tenth the shadow shrinks from 6 dp to 0; at amount 0.95 it is
                    // 3 dp.
                    val fadeP = (amount - 0.9f) / 0.1f
                    layer.shadowElevation = layer.density * 6f * (1f - fadeP)
                }
                Unit
            }
        }
    }
}
