/*
 * Shows the sorted totals as a column of four text lines: a muted label, the spent total, and one
 * caption each for Needs and Wants. All three amounts are formatted through formatWithSymbol with
 * the same currency.
 */
package app.diary.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.press.AppPalette
import app.press.TextStyles
import app.ui2.formatWithSymbol

@Composable
fun TotalsSection(
    palette: AppPalette,
    spentTotal: Long,
    currency: String,
    needsCount: Int,
    needsTotal: Long,
    wantsCount: Int,
    wantsTotal: Long,
) {
    val secondaryLabel = TextStyles.subtitleSmall
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(
            text = "Sorted total",
            style = secondaryLabel,
            color = palette.textMuted,
        )
        // spentTotal is shown in the larger section style as the main figure. It is displayed as
        // passed and is not summed from needsTotal and wantsTotal here.
        Text(
            text = formatWithSymbol(currency, spentTotal),
            style = TextStyles.sectionTitle,
            color = palette.textPrimary,
        )
        Text(
            text = buildString {
                // The Needs caption shows needsCount, so 3 and needsTotal give "3 Needs · " plus
                // the formatted needsTotal.
                append("$needsCount Needs · ")
                append(formatWithSymbol(currency, needsTotal))
            },
            style = TextStyles.caption,
            color = palette.marketGreen,
        )
        // The Wants caption follows the Needs pattern in crimson, so 2 and wantsTotal give "2
        // Wants · " plus the formatted wantsTotal. Counts and totals are not checked against each
        // other.
        Text(
            text = buildString {
                append("$wantsCount Wants · ")
                append(formatWithSymbol(currency, wantsTotal))
            },
            style = TextStyles.caption,
            color = palette.crimson,
        )
    }
}
