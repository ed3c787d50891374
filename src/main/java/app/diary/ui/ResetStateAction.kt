package app.diary.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Clears [loadingState], then refreshes state (mode 0) or re-saves a pending entry. */
class ResetStateAction(
    private val viewModel: PurchaseLogViewModel,
    private val loadingState: MutableState<Boolean>,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                loadingState.value = false
                viewModel.viewModelScope.launch { viewModel.refreshState() }
            }
            else -> {
                loadingState.value = false
                // Any mode other than 0 lands here. Clearing the Want warning before save() means a
                // second invoke finds null and does not save the same entry again.
                if (viewModel.warning.value != null) {
                    viewModel.warning.value = null
                    viewModel.wantWarningAcknowledged = true
                    viewModel.save()
                }
            }
        }
    }
}
