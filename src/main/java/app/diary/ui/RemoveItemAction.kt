/*
 * Wraps one of two tap outcomes as a zero-argument function. The public constructor that is used
 * picks the mode and target, and invoke plays a haptic before it removes a list entry or records
 * the index.
 */
package app.diary.ui

import androidx.compose.runtime.MutableIntState
import app.advisor.ScannedLineItem
import app.press.HapticFeedbackHelper

/** After haptic feedback, removes the entry at [index] (mode 0) or stores [index] in an int state (mode 1). */
class RemoveItemAction private constructor(
    private val mode: Int,
    private val haptics: HapticFeedbackHelper,
    private val index: Int,
    private val target: Any,
) : () -> Unit {
    constructor(haptics: HapticFeedbackHelper, index: Int, selection: MutableIntState) :
        this(1, haptics, index, selection)

    constructor(haptics: HapticFeedbackHelper, entries: MutableList<ScannedLineItem>, index: Int) :
        this(0, haptics, index, entries)

    override fun invoke() {
        haptics.performViewHaptic(4, 4)
        when (mode) {
            // This cast holds because each constructor pairs mode 0 with the entries list and mode
            // 1 with the int state.
            0 -> (target as MutableList<*>).removeAt(index)
            else -> (target as MutableIntState).intValue = index
        }
    }
}
