/*
 * Acts only when the undo flag is set and the scan state is not loading; it then sets the pending
 * flag, scrolls the list and starts a sync in the view model's scope.
 */
package app.diary.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.advisor.ScanState
import app.advisor.ScanStateLoading
import kotlinx.coroutines.launch

/** While [showUndo] is set, flags the pending purchase, scrolls to it and starts a sync. */
internal suspend fun pendingPurchaseCheck(
    purchaseCoordinator: LazyListState,
    viewModel: PurchaseLogViewModel,
    showUndo: MutableState<Boolean>,
    uiState: MutableState<ScanState>,
    pendingFlag: MutableState<Boolean>,
) {
    if (!showUndo.value) return
    val state = uiState.value
    if (state is ScanStateLoading) return
    pendingFlag.value = true
    purchaseCoordinator.animateScrollToItem(3)
    // animateScrollToItem suspends until the scroll finishes, so the sync is launched only after
    // it, and in viewModelScope rather than the caller's coroutine.
    viewModel.viewModelScope.launch(block = SyncCoroutine(viewModel))
}
