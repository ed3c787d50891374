/*
 * One composable lambda class serves two renderings, chosen by a private kind code that each
 * public constructor fixes. Kind 0 draws a ChoiceRow with a subtitle, and kind 1 draws a
 * SelectableChip with a variant. The detail field holds either the String or the ChipVariant, and
 * invoke casts it back according to kind.
 */
package app.paywall

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.components.ChoiceRow
import app.widgets.ChipVariant
import app.widgets.SelectableChip

class PaywallMessageContent private constructor(
    private val kind: Int,
    private val title: String,
    private val detail: Any,
    private val selected: Boolean,
    private val onClick: () -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    constructor(title: String, subtitle: String, selected: Boolean, onClick: () -> Unit, changed: Int) :
        this(0, title, subtitle, selected, onClick, changed)

    constructor(label: String, selected: Boolean, variant: ChipVariant, onClick: () -> Unit, changed: Int) :
        this(1, label, variant, selected, onClick, changed)

    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            // Both branches forward the captured changed bits with bit 1 set.
            0 -> ChoiceRow(title, detail as String, selected, onClick, composer, updateChangedFlags(changed or 1))
            else -> SelectableChip(title, selected, detail as ChipVariant, onClick, composer, updateChangedFlags(changed or 1))
        }
    }
}
