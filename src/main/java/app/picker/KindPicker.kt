/*
 * Lays out one OptionChip per EntryType in a FlowRow, giving each chip equal width with
 * weight(1f). NEED uses the palette's need color and every other kind uses want. The state carries
 * the current selection and the pick callback.
 */
package app.picker

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.press.AppPalette
import app.ui2.OptionChip
import com.obrotec.app.data.model.EntryType

/** The Need/Want choice of the log form: [selected] is highlighted, a tap picks and seals. */
class KindPickerState(val selected: EntryType?, val onPick: (EntryType) -> Unit)

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowRowScope.KindPickerOptions(colors: AppPalette, state: KindPickerState) {
    for (kind in EntryType.entries) {
        val color = if (kind == EntryType.NEED) colors.need else colors.want
        OptionChip(kind.name, state.selected == kind, color, Modifier.weight(1f)) { state.onPick(kind) }
    }
}
