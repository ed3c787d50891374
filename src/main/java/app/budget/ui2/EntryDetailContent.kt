/*
 * Shows a read-only sheet for one entry with Edit, Delete and Close actions. EntryDetailCard puts
 * the content in the same raised, transparent, shadowed sheet used by the edit form. The content
 * shows the entry type, item name, time and formatted cost. Each button simply calls the matching
 * callback from the caller, and this code keeps no state of its own.
 */
package app.budget.ui2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.obrotec.app.data.model.Entry
import app.press.AppPalette
import app.press.AppShapes
import app.press.PaperLevel
import app.press.TextStyles
import app.ui2.AnimatedButton
import app.ui2.Divider
import app.ui2.SectionLabel
import app.ui2.formatWithSymbol
import app.ui2.paperShadow
import app.ui2.paperShadowStyle

@Composable
internal fun EntryDetailCard(
    entry: Entry,
    color: Color,
    palette: AppPalette,
    currency: String,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onClose: () -> Unit,
) {
    Surface(
        modifier = Modifier.paperShadow(paperShadowStyle(PaperLevel.RAISED, true), AppShapes.sheet),
        shape = AppShapes.sheet,
        color = Color.Transparent,
    ) {
        EntryDetailContent(entry, color, palette, currency, onEdit, onDelete, onClose)
    }
}

@Composable
private fun EntryDetailContent(
    entry: Entry,
    color: Color,
    palette: AppPalette,
    currency: String,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onClose: () -> Unit,
) {
    Column(Modifier.padding(22.dp)) {
        // The label is the enum constant's name as written in code, tinted with the color the
        // caller passes in.
        SectionLabel(entry.type.name, color = color)
        androidx.compose.foundation.layout.Spacer(Modifier.height(6.dp))
        Text(text = entry.item, color = palette.textPrimary, style = TextStyles.bodyLarge)
        Spacer(Modifier.height(4.dp))
        // The time is shown through its string form. The cost stays in cents until
        // formatWithSymbol renders it with the currency symbol.
        Text("${entry.time} · ${formatWithSymbol(currency, entry.costCents)}", color = palette.textSecondary, style = TextStyles.labelMedium)
        androidx.compose.foundation.layout.Spacer(Modifier.height(8.dp))
        Divider(length = 32.dp)
        androidx.compose.foundation.layout.Spacer(Modifier.height(18.dp))
        AnimatedButton(
            onClick = onEdit,
            text = "Edit entry",
            modifier = Modifier.fillMaxWidth(),
            height = 48.dp,
        )
        androidx.compose.foundation.layout.Spacer(Modifier.height(8.dp))

        // Delete uses the danger color at 14% alpha for its fill and 70% for its border, which
        // sets it apart from the Edit button. There is no confirmation step here, so a tap goes
        // straight to onDelete.
        Button(
            onClick = onDelete,
            modifier = Modifier.fillMaxWidth(),
            shape = AppShapes.button,
            colors = ButtonDefaults.buttonColors(
                containerColor = palette.danger.copy(alpha = 0.14f),
                contentColor = palette.danger,
            ),
            border = BorderStroke(1.dp, palette.danger.copy(alpha = 0.7f)),
        ) {
            Text("Delete")
        }
        androidx.compose.foundation.layout.Spacer(Modifier.height(8.dp))
        // Close uses the muted secondary text color so it reads as the least prominent of the
        // three actions.
        TextButton(onClick = onClose, modifier = Modifier.fillMaxWidth()) {
            Text("Close", color = palette.textSecondary)
        }
    }
}
