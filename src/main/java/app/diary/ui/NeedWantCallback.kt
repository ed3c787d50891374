/*
 * Adapts a callback taking EntryType into a no-argument action: kind 0 passes NEED, and any other
 * kind, negatives included, passes WANT.
 */
package app.diary.ui

import com.obrotec.app.data.model.EntryType

class NeedWantCallback(
    private val callback: (EntryType) -> Unit,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() =
        when (kind) {
            0 -> callback(EntryType.NEED)
            else -> callback(EntryType.WANT)
        }
}
