package app.haptics

import android.os.VibrationEffect

/** Adds a tick primitive played at [scale] (0..1) to the composition. */
fun VibrationEffect.Composition.addScaledPrimitive(scale: Float): VibrationEffect.Composition =
    addPrimitive(VibrationEffect.Composition.PRIMITIVE_TICK, scale)
