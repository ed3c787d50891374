package app.press

/** The view haptic played where a vibration composition can't be: kind 1 is the seal's confirm. */
class HapticFallback(private val haptics: HapticFeedbackHelper, private val kind: Int) : () -> Unit {
    override fun invoke() = haptics.performViewHaptic(16, if (kind == 1) 6 else 1)
}
