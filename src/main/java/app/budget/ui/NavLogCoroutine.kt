/*
 * Scrolls the pager to the Log tab's position in Tab.entries and suspends until the snappy
 * animation finishes.
 */
package app.budget.ui

import androidx.compose.foundation.pager.PagerState
import app.press.AnimationSpecs

/**
 * Suspend navigation to the Log screen.
 */
suspend fun navigateToLog(pagerState: PagerState) {
    val logIdx = Tab.entries.indexOf(Tab.Log)
    pagerState.animateScrollToPage(logIdx, animationSpec = AnimationSpecs.snappyTween())
}
