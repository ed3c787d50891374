/*
 * Renders one review row. It reads the item at index, attaches the row's fade and placement
 * animation, and wires name, cost, action and removal callbacks that write back into the entries
 * list.
 */
package app.diary.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.advisor.ScannedLineItem
import app.press.AnimationSpecs
import app.press.HapticFeedbackHelper
import app.shared.EntryAction
import app.ui2.ReceiptItemRow

@Composable
internal fun LazyItemScope.ReviewItemContent(
    items: List<ScannedLineItem>,
    currency: String,
    entries: MutableList<ScannedLineItem>,
    state: HapticFeedbackHelper,
    index: Int,
) {
    val item = items[index]
    val tag = Modifier.animateItem(
        fadeInSpec = AnimationSpecs.fadeIn(),
        placementSpec = AnimationSpecs.slowTween(),
        fadeOutSpec = AnimationSpecs.fadeOut(),
    )
    // Both updaters are remembered per entries, index and item, so an edited item gives new
    // updaters that copy from its current values. The removal action is rebuilt on every
    // recomposition.
    val second = remember(entries, index, item) { EntryFieldUpdater(entries, index, item, 0) }
    val third = remember(entries, index, item) { EntryFieldUpdater(entries, index, item, 1) }
    val fourth = RemoveItemAction(state, entries, index)
    ReceiptItemRow(item, currency, second, third, EntryAction(state, entries, index, item, 6), fourth, tag)
}
