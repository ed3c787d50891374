/*
 * Click handler whose mode decides what it writes into one shared state. Modes 0 and 3 trigger
 * feedback and set the state to true, while modes 1 and 2 store NEED or WANT.
 */
package app.diary.ui

import androidx.compose.runtime.MutableState
import app.model.EntryType
import app.picker.PickerChoices
import app.press.HapticFeedbackHelper

internal class StateSetterAction(val navigator: HapticFeedbackHelper, val stateHolder: MutableState<Any?>, val mode: Int) : () -> Unit {

    override operator fun invoke() {
        when (mode) {
            0 -> {
                navigator.perform(4, 4)
                val items = LedgerChoices.items
                stateHolder.value = true
            }
            1 -> {
                // Feedback fires only on the first choice, while the state is still null, so
                // switching between NEED and WANT later makes no feedback.
                if (stateHolder.value as EntryType? == null) navigator.perform(4, 4)
                stateHolder.value = EntryType.NEED
            }
            2 -> {
                if (stateHolder.value as EntryType? == null) navigator.perform(4, 4)
                stateHolder.value = EntryType.WANT
            }
            else -> {
                navigator.perform(4, 4)
                val items = PickerChoices.items
                stateHolder.value = true
            }
        }
    }
}
