/*
 * Collects the view model's event channel for as long as the calling scope lives and gives each
 * event to one SealStatusCollector. The calling scope also runs that collector's log-effect and
 * flag-reset jobs.
 */
package app.diary.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.LazyListState
import app.press.HapticFeedbackHelper
import app.press.Toggleable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.receiveAsFlow

suspend fun CoroutineScope.sealStatusLaunchCoroutine(
    viewModel: PurchaseLogViewModel,
    vibrator: HapticFeedbackHelper,
    animations: Toggleable,
    uiScope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    sealedFlag: MutableState<Boolean>,
    scrollAnchor: LazyListState,
    dayTitle: MutableState<String?>,
    daySubtitle: MutableState<String?>,
) {
    // Created once per collection, so the reset job is shared across every event from this
    // channel.
    val jobHolder = Ref.ObjectRef<Job?>()
    // receiveAsFlow consumes the channel, so each event reaches only one collector. collect
    // suspends until the channel closes or the scope is cancelled.
    viewModel.eventChannel.receiveAsFlow().collect(
        SealStatusCollector(
            vibrator,
            animations,
            uiScope,
            this,
            jobHolder,
            snackbarHostState,
            viewModel,
            sealedFlag,
            scrollAnchor,
            dayTitle,
            daySubtitle,
        ),
    )
}
