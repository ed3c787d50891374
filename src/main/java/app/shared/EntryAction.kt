package app.shared

import app.advisor.ScannedLineItem
import app.press.HapticFeedbackHelper
import com.obrotec.app.data.model.EntryType

/** Sorts the review line at [index] as a Need or a Want, after a haptic tick. */
class EntryAction(
    private val haptics: HapticFeedbackHelper,
    private val entries: MutableList<ScannedLineItem>,
    private val index: Int,
    private val item: ScannedLineItem,
    private val feedback: Int,
) : (EntryType) -> Unit {
    override fun invoke(type: EntryType) {
        haptics.perform(feedback, feedback)
        entries[index] = item.copy(type = type)
    }
}
