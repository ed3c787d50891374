/*
 * Stores the arguments for a SplitDetailScreen call so that the call can be replayed with a
 * Composer. invoke ignores its own changedFlags and instead passes the mask captured at
 * construction, with its low bit set, through updateChangedFlags. Each replay therefore uses the
 * same nine screen arguments and onClose that the object was built with.
 */
package app.budget2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class SplitDetailScreenArgs(
    private val needPercent: Int,
    private val wantPercent: Int,
    private val totalAmount: Long,
    private val needAmount: Long,
    private val wantAmount: Long,
    private val periodLabel: String,
    private val history: List<*>,
    private val currency: String,
    private val onClose: () -> Unit,
    private val changed: Int,
) : kotlin.jvm.functions.Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        val flags = updateChangedFlags(changed or 1)
        SplitDetailScreen(
            needPercent,
            wantPercent,
            totalAmount,
            needAmount,
            wantAmount,
            periodLabel,
            history,
            currency,
            onClose,
            composer,
            flags
        )
    }
}
