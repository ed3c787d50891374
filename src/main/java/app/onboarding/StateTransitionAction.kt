/*
 * Maps a button kind to an onboarding step, and every kind triggers the same haptic first. Kinds 1
 * and 2 move the position back or forward by one, kept inside the scene list, and then persist.
 * Kinds 0 and 3, and any unknown kind, complete onboarding.
 */
package app.onboarding

import app.press.HapticFeedbackHelper
import kotlinx.coroutines.flow.update

class StateTransitionAction(
    private val owner: HapticFeedbackHelper,
    private val stateHolder: OnboardingViewModel,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                owner.performViewHaptic(4, 4)
                stateHolder.complete()
            }
            1 -> {
                owner.performViewHaptic(4, 4)
                // At position 0 the state is returned unchanged, but persist still runs.
                stateHolder.state.update { state ->
                    if (state.position > 0) state.copy(position = state.position - 1) else state
                }
                stateHolder.persist()
            }
            2 -> {
                owner.performViewHaptic(4, 4)
                stateHolder.state.update { state ->
                    if (state.position < state.scenes.size - 1) {
                        state.copy(position = state.position + 1)
                    } else {
                        state
                    }
                }
                stateHolder.persist()
            }
            3 -> {
                owner.performViewHaptic(4, 4)
                stateHolder.complete()
            }
            else -> {
                owner.performViewHaptic(4, 4)
                stateHolder.complete()
            }
        }
    }
}
