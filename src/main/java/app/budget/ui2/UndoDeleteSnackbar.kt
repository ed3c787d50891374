/*
 * Shows a long snackbar naming the deleted item with an Undo action. It restores the entry only
 * when Undo is tapped; a timeout or a dismissal keeps the deletion.
 */
package app.budget.ui2

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.lifecycle.viewModelScope
import com.obrotec.app.data.model.Entry
import kotlinx.coroutines.launch

internal class UndoDeleteSnackbar(
    private val snackbarHost: SnackbarHostState,
    private val entry: Entry,
    private val viewModel: BudgetViewModel,
) {
    suspend fun invoke() {
        val result = snackbarHost.showSnackbar(
            "Deleted \"" + entry.item + "\"",
            actionLabel = "Undo",
            duration = SnackbarDuration.Long,
        )
        // The restore is launched in the view model's scope, so it goes on even if the caller's
        // coroutine is cancelled.
        if (result == SnackbarResult.ActionPerformed) viewModel.viewModelScope.launch { viewModel.deleteEntryRestore(entry) }
    }
}
