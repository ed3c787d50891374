/*
 * Builds click callbacks that switch tabs: invoke stores the target tab's index in pagerState at
 * once, then launches an animated pager scroll in the given scope, so the stored index changes
 * before the scroll finishes.
 */
package app.budget.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Marks a tab as selected and scrolls the pager to it; pageIndex picks the target tab.
class TabSelectAction(
    private val scope: CoroutineScope,
    private val pagerState: MutableIntState,
    private val navigator: PagerState,
    private val pageIndex: Int,
) : () -> Unit {
    override fun invoke() {
        // Only 1 picks Settings; 0 and every other value pick Log.
        when (pageIndex) {
            0 -> {
                val index = Tab.entries.indexOf(Tab.Log)
                setSelectedIndex(this.pagerState, index)
                this.scope.launch {
                    selectLogTab(navigator)
                }
            }
            1 -> {
                val index = Tab.entries.indexOf(Tab.Settings)
                setSelectedIndex(this.pagerState, index)
                this.scope.launch {
                    selectSettingsTab(navigator)
                }
            }
            else -> {
                val index = Tab.entries.indexOf(Tab.Log)
                setSelectedIndex(this.pagerState, index)
                this.scope.launch {
                    selectLogTab(navigator)
                }
            }
        }
    }
}

/**
 * Writing intValue notifies Compose readers of pagerState so they recompose.
 */
private fun setSelectedIndex(state: MutableIntState, index: Int) {
    state.intValue = index
}
