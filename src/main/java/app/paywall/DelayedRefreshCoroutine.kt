package app.paywall

import app.press.AnimationSpecs
import app.press.HapticFeedbackHelper
import kotlinx.coroutines.delay

suspend fun HapticFeedbackHelper.delayedRefresh() {
        performViewHaptic(
            feedbackConstant =
                16,
            legacyFeedbackConstant = 6,
        )
        // In dark mode the same haptic repeats after 120 ms, giving a double pulse.
        when {
            AnimationSpecs.isDarkMode() -> {
                delay(120L)
                performViewHaptic(
                    feedbackConstant =
                        16,
                    legacyFeedbackConstant = 6,
                )
            }
        }
    }
