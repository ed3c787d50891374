/*
 * Animates the pager to the Settings tab, whose page is its position in Tab.entries.
 */
package app.budget.ui

import androidx.compose.foundation.pager.PagerState
import app.press.AnimationSpecs

suspend fun navigateToSettings(pagerState: PagerState) {
    val settingsIdx = Tab.entries.indexOf(Tab.Settings)
    pagerState.animateScrollToPage(settingsIdx, animationSpec = AnimationSpecs.snappyTween())
}
