package app.diary.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

/** The seal's snackbar: the receipt's lines are stored. */
internal suspend fun sealReceiptCoroutine(
    snackbarHostState: SnackbarHostState,
    sealed: SealedState,
    viewModel: PurchaseLogViewModel,
    sealedFlag: MutableState<Boolean>,
) {
    snackbarHostState.showSnackbar(if (sealed.savedEntry == null) "Receipt sealed" else "Purchase saved")
}

/** Scrolls the Log page back to its top, where the new entries show. */
internal suspend fun logEffectCoroutine(scrollAnchor: LazyListState) = scrollAnchor.animateScrollToItem(0)
