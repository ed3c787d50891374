package app.budget.ui

import androidx.compose.foundation.pager.PagerState
import app.press.AnimationSpecs

/**
 * Suspend navigation to a specific tab index.
 */
suspend fun navigateToTabIndex(pagerState: PagerState, index: Int) {
    // Uses the same snappy tween as the other tab navigation helpers.
    pagerState.animateScrollToPage(index, animationSpec = AnimationSpecs.snappyTween())
}
