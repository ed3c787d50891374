package app.budget.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.advisor.PlanSettings
import app.advisor.ScannedLineItem
import app.press.AppPalette
import app.press.TextStyles
import app.ui2.ActionButton

/** The review's bottom bar: how many of the lines are sorted, and the seal button once every line is ready. */
@Composable
fun ReviewBottomBar(
    entries: List<ScannedLineItem>,
    sortedCount: Int,
    canSeal: Boolean,
    palette: AppPalette,
    onSeal: () -> Unit,
    settings: PlanSettings,
) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp)) {
        Text("$sortedCount of ${entries.size} sorted", color = palette.textMuted, style = TextStyles.caption)
        ActionButton("Seal receipt", onSeal, Modifier.fillMaxWidth(), enabled = canSeal, primary = true)
    }
}
