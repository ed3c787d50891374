/*
 * Kinds 0 to 2 play a view haptic through the helper and return Unit. Any other kind returns the
 * device's default Vibrator, or null. HapticFeedbackHelper's lazy vibrator uses kind 3.
 */
package app.press

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import android.view.HapticFeedbackConstants

class VibratorProvider(
    private val helper: HapticFeedbackHelper,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> helper.performViewHaptic(feedbackConstant = HapticFeedbackConstants.CLOCK_TICK, legacyFeedbackConstant = HapticFeedbackConstants.CLOCK_TICK)
        // Kind 1 is the warning: CONFIRM on API 30 and above, CONTEXT_CLICK below.
        1 -> helper.performViewHaptic(feedbackConstant = HapticFeedbackConstants.CONFIRM, legacyFeedbackConstant = HapticFeedbackConstants.CONTEXT_CLICK)
        2 -> helper.performViewHaptic(feedbackConstant = HapticFeedbackConstants.CLOCK_TICK, legacyFeedbackConstant = HapticFeedbackConstants.CLOCK_TICK)
        else -> {
            val context = helper.view.context
            // From API 31 the vibrator comes from VibratorManager. A missing service, a wrong type
            // or a thrown exception each yields null.
            runCatching {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager)
                        ?.defaultVibrator
                } else {
                    @Suppress("DEPRECATION")
                    context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
                }
            }.getOrNull()
        }
    }
}
