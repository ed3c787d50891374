/*
 * Suspends while a long snackbar is shown. When its action is used, the undo is launched in the
 * view model's scope and the undo flag is cleared.
 */
package app.diary.ui

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Shows the "Purchase saved" snackbar and undoes the save when its action is used. */
internal suspend fun undoPurchase(
    snackbarHost: SnackbarHostState,
    pending: SaveUiState,
    viewModel: PurchaseLogViewModel,
    showUndo: MutableState<Boolean>,
) {
    // Dismissing the current snackbar first lets this one show at once instead of waiting in the
    // host's queue.
    snackbarHost.currentSnackbarData?.dismiss()
    // Without an undoEntry the snackbar has no action label, so the action branch below cannot
    // run.
    val result = snackbarHost.showSnackbar(
        message = "Purchase saved",
        actionLabel = if (pending.undoEntry != null) "Undo" else null,
        duration = SnackbarDuration.Long,
    )
    when (result) {
        SnackbarResult.ActionPerformed -> {
            pending.undoEntry?.let { entry ->
                viewModel.viewModelScope.launch(block = ResetUndoCoroutine(viewModel, entry))
            }
            // showUndo is cleared only on ActionPerformed, so a dismissed or timed-out snackbar
            // leaves it set.
            showUndo.value = false
        }
        else -> Unit
    }
}
