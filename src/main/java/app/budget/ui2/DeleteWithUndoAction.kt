/*
 * Serves as a one-argument delete callback for an entry. Both selection states are cleared first,
 * then the entry is deleted immediately, so Undo later restores it rather than cancelling a
 * pending delete.
 */
package app.budget.ui2

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.press.HapticFeedbackHelper
import com.obrotec.app.data.model.Entry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Clears the selection, deletes the entry and offers an undo snackbar
internal class DeleteWithUndoAction(
    private val haptics: HapticFeedbackHelper,
    private val viewModel: BudgetViewModel,
    private val scope: CoroutineScope,
    private val selectedState: MutableState<Entry?>,
    private val pendingState: MutableState<Entry?>,
    private val snackbarHost: SnackbarHostState,
) : (Entry) -> Unit {
    override fun invoke(target: Entry) {
        selectedState.value = null
        pendingState.value = null
        haptics.perform(17, 0)
        viewModel.deleteEntry(target)
        // showSnackbar suspends until the snackbar is dismissed, so it runs in its own coroutine
        // in scope and invoke returns at once.
        scope.launch { UndoDeleteSnackbar(snackbarHost, target, viewModel).invoke() }
    }
}
