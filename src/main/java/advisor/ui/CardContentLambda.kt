/*
 * Builds a Composer callback that draws one of three composables, InfoRow, NotebookButtons or
 * PlanCards. Which one it draws depends on the public constructor that made it, and it passes
 * along the stored name, label, amount and flags while ignoring the changed value given to invoke.
 */
package advisor.ui

import androidx.compose.runtime.Composer
import app.ui2.InfoRow
import app.ui2.NotebookButtons
import app.ui2.PlanCards

class CardContentLambda private constructor(
    private val kind: Int,
    private val name: String,
    private val label: String,
    private val amount: Long,
    private val flags: Int
) : (Composer, Int) -> Unit {

    /**
     * Kind 0 and kind 2 take the same types and differ only in parameter order: here amount comes
     * before label, in the next constructor after it.
     */
    constructor(name: String, amount: Long, label: String, flags: Int) : this(0, name, label, amount, flags)

    constructor(name: String, label: String, amount: Long, flags: Int) : this(2, name, label, amount, flags)

    // changed is not used; flags carries the last value.
    constructor(name: String, label: String, amount: Long, changed: Int, flags: Int) :
        this(1, name, label, amount, flags)

    override fun invoke(composer: Composer, changed: Int) {
        when (this.kind) {
            0 -> InfoRow(
                U.d_2.Y(this.flags or 1),
                this.amount,
                composer,
                this.name,
                this.label
            )
            // Only this branch passes flags as they are; the other two pass flags or 1 into
            // U.d_2.Y.
            1 -> NotebookButtons(
                this.name,
                this.label,
                this.amount,
                composer,
                U.d_2.Y(7),
                this.flags
            )
            else -> PlanCards(
                U.d_2.Y(this.flags or 1),
                this.amount,
                composer,
                this.name,
                this.label
            )
        }
    }

}
