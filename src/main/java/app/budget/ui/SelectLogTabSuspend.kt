/*
 * Animates the pager to the Log tab's position with the snappy tween.
 */
package app.budget.ui

import androidx.compose.foundation.pager.PagerState
import app.press.AnimationSpecs

suspend fun selectLogTab(navigator: PagerState) {
    val index = Tab.entries.indexOf(Tab.Log)
    val spec = AnimationSpecs.snappyTween<Float>()
    navigator.animateScrollToPage(index, animationSpec = spec)
}
