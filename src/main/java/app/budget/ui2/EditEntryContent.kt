/*
 * Renders the sheet for editing an existing entry. The caller owns the item name, amount text,
 * Need/Want priority and a submitted flag as MutableState objects. EditEntryCard only wraps the
 * form in a raised, shadowed sheet. Each change to a field or chip clears submitted, so error
 * highlights appear only after a failed Save and go away on the next edit. Save checks that the
 * item is not blank and that parseCents accepts the amount. If both pass, it calls
 * viewModel.updateEntry and then onDismiss; otherwise it sets submitted.
 */
package app.budget.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.obrotec.app.data.model.Entry
import com.obrotec.app.data.model.EntryType
import app.press.AppPalette
import app.press.AppShapes
import app.press.PaperLevel
import app.press.TextStyles
import app.ui2.AnimatedButton
import app.ui2.Divider
import app.ui2.LabeledField
import app.ui2.SectionLabel
import app.ui2.OptionChip
import app.ui2.paperShadow
import app.ui2.parseCents
import app.ui2.paperShadowStyle

/**
 * The form state is hoisted to the caller, so this card adds only the sheet shape and the raised
 * paper shadow around the form.
 */
@Composable
internal fun EditEntryCard(
    palette: AppPalette,
    entry: Entry,
    currencyCode: String,
    itemName: MutableState<String>,
    submitted: MutableState<Boolean>,
    amountText: MutableState<String>,
    priority: MutableState<EntryType>,
    onDismiss: () -> Unit,
    viewModel: BudgetViewModel,
) {
    // The Surface has a transparent fill, so it supplies the clipping shape while the shadow comes
    // from the paperShadow modifier.
    Surface(
        modifier = Modifier.paperShadow(paperShadowStyle(PaperLevel.RAISED, true), AppShapes.sheet),
        shape = AppShapes.sheet,
        color = Color.Transparent,
    ) {
        EditEntryContent(palette, entry, currencyCode, itemName, submitted, amountText, priority, onDismiss, viewModel)
    }
}

@Composable
private fun EditEntryContent(
    palette: AppPalette,
    entry: Entry,
    currencyCode: String,
    itemName: MutableState<String>,
    submitted: MutableState<Boolean>,
    amountText: MutableState<String>,
    priority: MutableState<EntryType>,
    onDismiss: () -> Unit,
    viewModel: BudgetViewModel,
) {
    // imePadding comes before padding, so the 22dp inset sits inside the keyboard inset and the
    // Save row stays above the on-screen keyboard.
    Column(Modifier.imePadding().padding(22.dp)) {
        SectionLabel("EDIT ENTRY", color = palette.crimson)
        androidx.compose.foundation.layout.Spacer(Modifier.height(6.dp))
        // The header shows the stored entry.item, not itemName, so it keeps the original name
        // while the user types a new one.
        Text(text = entry.item, color = palette.textPrimary, style = TextStyles.bodyLarge)
        androidx.compose.foundation.layout.Spacer(Modifier.height(8.dp))
        Divider(length = 32.dp)
        androidx.compose.foundation.layout.Spacer(Modifier.height(16.dp))
        // The error needs both a failed Save and blank text. For example, "   " counts as blank,
        // so after Save this field turns red until it is edited.
        LabeledField(
            value = itemName.value,
            onValueChange = {
                itemName.value = it
                submitted.value = false
            },
            label = "Item",
            isError = submitted.value && itemName.value.isBlank(),
        )
        androidx.compose.foundation.layout.Spacer(Modifier.height(14.dp))
        // This uses the same parseCents check as Save, so the highlight matches exactly what
        // blocked the save. The Decimal keyboard is only a hint, and any text can still be pasted
        // in.
        LabeledField(
            value = amountText.value,
            onValueChange = {
                amountText.value = it
                submitted.value = false
            },
            label = "Amount (${currencyCode})",
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            isError = submitted.value && parseCents(amountText.value) == null,
        )
        androidx.compose.foundation.layout.Spacer(Modifier.height(14.dp))
        // The two chips read one shared priority, so selecting one deselects the other. The equal
        // 1f weights split the row evenly.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // A chip tap also clears submitted even though priority is never invalid, so the error
            // state resets on any interaction.
            OptionChip(
                "Need",
                priority.value == EntryType.NEED,
                palette.need,
                Modifier.weight(1f),
                onClick = {
                    priority.value = EntryType.NEED
                    submitted.value = false
                },
            )
            OptionChip(
                "Want",
                priority.value == EntryType.WANT,
                palette.want,
                Modifier.weight(1f),
                onClick = {
                    priority.value = EntryType.WANT
                    submitted.value = false
                },
            )
        }
        // This is shown only between a failed Save and the next edit, because every change handler
        // resets submitted to false.
        if (submitted.value) {
            androidx.compose.foundation.layout.Spacer(Modifier.height(10.dp))
            Text("Enter an item and a valid amount.", color = palette.danger, style = TextStyles.subtitleSmall)
        }
        androidx.compose.foundation.layout.Spacer(Modifier.height(20.dp))
        // Both buttons take weight 1f, so Cancel and Save get equal widths.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Cancel only dismisses. Nothing is written back, and the caller's states keep
            // whatever was typed.
            TextButton(onClick = onDismiss, modifier = Modifier.weight(1f)) {
                Text("Cancel", color = palette.textSecondary)
            }
            // A failed save sets submitted, so both field errors and the message appear; a good
            // one closes the sheet.
            AnimatedButton(
                onClick = {
                    if (!itemName.value.isBlank() && parseCents(amountText.value) != null) {
                        // The raw amount text is passed on, not the parsed cents.
                        viewModel.updateEntry(entry, itemName.value, amountText.value, priority.value)
                        // onDismiss runs after updateEntry, so the save call is made before the
                        // sheet is removed from the composition.
                        onDismiss()
                    } else {
                        // Setting this flag turns on the field highlights and the message; editing
                        // any field clears it again.
                        submitted.value = true
                    }
                },
                modifier = Modifier.weight(1f),
                text = "Save",
                height = 46.dp,
            )
        }
    }
}
