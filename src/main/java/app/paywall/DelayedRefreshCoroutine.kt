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
        // With motion on the same haptic repeats after 120 ms, giving a double pulse.
        when {
            AnimationSpecs.isMotionEnabled() -> {
                delay(120L)
                performViewHaptic(
                    feedbackConstant =
                        16,
                    legacyFeedbackConstant = 6,
                )
            }
        }
    }
