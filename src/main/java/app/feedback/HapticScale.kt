package app.feedback

import android.os.VibrationEffect

/** The seal's vibration: a thud at [scale] tenths, then on API 33+ a low tick after it. */
class HapticScale(private val scale: Int, private val withTick: Boolean) : (VibrationEffect.Composition) -> Unit {
    override fun invoke(composition: VibrationEffect.Composition) {
        composition.addPrimitive(VibrationEffect.Composition.PRIMITIVE_THUD, scale / 10f)
        if (withTick) composition.addPrimitive(VibrationEffect.Composition.PRIMITIVE_LOW_TICK, scale / 10f, 60)
    }
}
