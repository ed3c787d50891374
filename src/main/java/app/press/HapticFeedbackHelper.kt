/*
 * Plays haptic feedback for a view, either as a view haptic constant or, on API 30 and above, as a
 * VibrationEffect composition on the device vibrator. When primitives are unsupported or composing
 * fails, it falls back to a view haptic. The enabled flag gates both paths, and performComposition
 * also honours the system haptic-feedback setting. The vibrator is looked up lazily, once, through
 * VibratorProvider kind 3.
 */
package app.press

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.view.HapticFeedbackConstants
import android.view.View
import app.haptics.addScaledPrimitive
import app.util.FloatUtil

class HapticFeedbackHelper(val view: View) {
    /**
     * Volatile, so a change made on one thread is seen by haptic calls on another.
     */
    @Volatile
    var enabled: Boolean = true

    private val vibrator: Vibrator? by lazy {
        VibratorProvider(this@HapticFeedbackHelper, 3).invoke() as? Vibrator
    }

    fun performViewHaptic(feedbackConstant: Int, legacyFeedbackConstant: Int) {
        if (!enabled) {
            return
        }
        // Below API 30 the legacy constant is used; warning, for example, plays CONTEXT_CLICK
        // there and CONFIRM on 30 and above.
        val constant = if (Build.VERSION.SDK_INT < 30) legacyFeedbackConstant else feedbackConstant
        view.performHapticFeedback(constant)
    }

    fun performComposition(
        fallback: () -> Unit,
        primitiveIds: IntArray,
        action: VibrationEffect.Composition.() -> Unit,
    ) {
        if (!enabled) {
            return
        }
        // A failed settings read counts as enabled, and an absent value defaults to 1, which is
        // also enabled.
        val settingEnabled = runCatching {
            Settings.System.getInt(
                view.context.contentResolver,
                Settings.System.HAPTIC_FEEDBACK_ENABLED,
                1,
            ) != 0
        }.getOrDefault(true)
        if (!settingEnabled) {
            return
        }

        val vibrator = vibrator
        // A missing vibrator and a failed support query both count as unsupported and take the
        // fallback. So a composition is built only when every listed primitive is supported.
        val supported = vibrator != null && runCatching {
            vibrator.areAllPrimitivesSupported(*primitiveIds)
        }.getOrDefault(false)
        if (!supported) {
            fallback()
            return
        }

        // Any exception while the action builds the composition or while vibrating plays the
        // fallback instead.
        runCatching {
            val composition = VibrationEffect.startComposition()
            action(composition)
            vibrator?.vibrate(composition.compose())
        }.onFailure {
            fallback()
        }
    }

    fun performTick(intensity: Float) {
        // Compositions are only used from API 30, so older devices go straight to the clock-tick
        // view haptic.
        if (Build.VERSION.SDK_INT < 30) {
            performViewHaptic(HapticFeedbackConstants.CLOCK_TICK, HapticFeedbackConstants.CLOCK_TICK)
            return
        }

        performComposition(
            fallback = {
                performViewHaptic(HapticFeedbackConstants.CLOCK_TICK, HapticFeedbackConstants.CLOCK_TICK)
            },
            primitiveIds = intArrayOf(VibrationEffect.Composition.PRIMITIVE_TICK),
        ) {
            addScaledPrimitive(FloatUtil.clamp(intensity, 0f, 1f))
        }
    }

    fun performThud(intensity: Float) {
        if (Build.VERSION.SDK_INT < 30) {
            performViewHaptic(HapticFeedbackConstants.CLOCK_TICK, HapticFeedbackConstants.CLOCK_TICK)
            return
        }

        performComposition(
            fallback = {
                performViewHaptic(HapticFeedbackConstants.CLOCK_TICK, HapticFeedbackConstants.CLOCK_TICK)
            },
            primitiveIds = intArrayOf(VibrationEffect.Composition.PRIMITIVE_TICK),
        ) {
            // Half the intensity with a floor of 0.05, matching HapticCompositionAction kind 1.
            addScaledPrimitive(FloatUtil.clamp(intensity * 0.5f, 0.05f, 1f))
        }
    }

    // The calls the screens make; each plays one of VibratorProvider's view haptics.
    fun tap() {
        VibratorProvider(this, 0).invoke()
    }

    fun warning() {
        VibratorProvider(this, 1).invoke()
    }

    fun tick() {
        VibratorProvider(this, 2).invoke()
    }

    fun perform(feedbackConstant: Int, legacyFeedbackConstant: Int) {
        performViewHaptic(feedbackConstant, legacyFeedbackConstant)
    }

    fun perform(intensity: Float) {
        performTick(intensity)
    }
}
