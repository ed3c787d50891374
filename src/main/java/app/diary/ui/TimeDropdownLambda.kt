/*
 * Fills a dropdown menu with a Now entry and one entry per hour, reporting the pick through
 * onSelect as null for Now or the hour number otherwise. The list is capped at 320 dp tall and
 * scrolls beyond that.
 */
package app.diary.ui

import java.util.Locale
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.press.AppPalette
import app.press.TextStyles

@Composable
fun TimeDropdownLambda(
    onSelect: (Int?) -> Unit,
    startHour: Int,
    endHour: Int,
    budget: AppPalette,
) {
    Column(Modifier.heightIn(max = 320.dp).verticalScroll(rememberScrollState())) {
        DropdownMenuItem(
            text = { Text("Now", color = budget.textPrimary, style = TextStyles.body) },
            onClick = remember(onSelect) { { onSelect(null) } },
        )
        // One entry per whole hour in the inclusive range.
        for (hour in startHour..endHour) {
            // For example 7 gives "07:00" and 13 gives "13:00"; Locale.US keeps ASCII digits on
            // any device locale. If startHour exceeds endHour the range is empty and only Now is
            // shown.
            val label = String.format(Locale.US, "%02d:00", hour)
            // Keying remember on hour as well as onSelect gives each row its own click lambda
            // capturing that row's hour, reused across recompositions until either key changes.
            DropdownMenuItem(
                text = { Text(label, color = budget.textPrimary, style = TextStyles.body) },
                onClick = remember(onSelect, hour) { { onSelect(hour) } },
            )
        }
    }
}
