/*
 * Gives a haptic tick whenever the pager settles on a page other than lastPage and records that
 * page. A tap that has already set lastPage therefore produces no second tick.
 */
package app.budget.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow
import app.press.HapticFeedbackHelper

private suspend fun collectSettingsFlow(
    pagerState: PagerState,
    haptics: HapticFeedbackHelper,
    lastPage: MutableIntState,
) {
    snapshotFlow { pagerState.settledPage }.collect { page ->
        if (page != lastPage.intValue) {
            lastPage.intValue = page
            haptics.tick()
        }
    }
}
