/*
 * Draws the daily spending bars from an untyped list. Items that are not DailySpend are dropped.
 * Each bar and its label show a day's needs plus wants in cents, formatted with the currency
 * symbol.
 */
package app.history

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.advisor.DailySpend
import app.press.AppPalette
import app.press.rememberHaptics
import app.ui2.DailySpendChart
import app.ui2.formatWithSymbol

/** The daily totals of [history] (DailySpend points) as bars. */
@Composable
fun SpendHistoryChart(colors: AppPalette, history: List<*>, currency: String) {
    // After filtering, a bar's index matches its position in days, and the label lambda relies on
    // that.
    val days = history.filterIsInstance<DailySpend>()
    DailySpendChart(
        days.map { it.needsCents + it.wantsCents },
        colors.want,
        Modifier.fillMaxWidth().padding(12.dp),
        days.map { it.date },
        { index: Int -> formatWithSymbol(currency, days[index].needsCents + days[index].wantsCents) },
        rememberHaptics(),
    )
}
