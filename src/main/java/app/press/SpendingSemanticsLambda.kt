/*
 * Sets an accessibility content description for a spending split. It reads a fixed message when
 * the amount is zero and otherwise a sentence with the needs and wants percentages.
 */
package app.press

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal class SpendingSemanticsLambda(
    private val needsPercent: Int,
    private val wantsPercent: Int,
    private val amount: Long,
) : (SemanticsPropertyReceiver) -> Unit {
    override operator fun invoke(configuration: SemanticsPropertyReceiver) {
        // Only an amount of exactly zero gives the empty message. Example: 60 and 30 read
        // "Spending allocation: Needs 60 percent, Wants 30 percent".
        val description: String = if (amount == 0L) {
            "No spending recorded"
        } else {
            StringBuilder("Spending allocation: Needs ")
                .append(needsPercent)
                .append(" percent, Wants ")
                .append(wantsPercent)
                .append(" percent")
                .toString()
        }
        configuration.contentDescription = description
    }
}
