/*
 * Renders one of three spending read-outs chosen by kind: the shown-spending total (0), a per-day
 * chart (1) or today's spent and limit figures (any other kind). The data and currency fields are
 * typed Any and are cast to what each kind expects, so the constructor used must match the kind.
 * Kind 0 works only through the State-based constructor. The other kinds go through the
 * constructor taking kind, with a List of HistoryDay for 1 and a LimitedBudget for the rest.
 * Content receives a scope that only the figures case uses.
 */
package app.budget.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.advisor.LimitedBudget
import app.press.AppPalette
import app.press.TextStyles
import app.press.rememberHaptics
import app.ui2.MoneyAmount
import app.ui2.formatWithSymbol
import app.ui2.SectionLabel
import app.ui2.DailySpendChart

/** Shown spending total / spending-by-day panel / today's limit figures. Selected by `kind`. */
class SpendingSummary private constructor(
    private val kind: Int,
    private val palette: AppPalette,
    private val data: Any,
    private val currency: Any,
) {
    constructor(
        days: State<List<HistoryDay>>,
        palette: AppPalette,
        currency: State<String>,
    ) : this(0, palette, days, currency)

    /**
     * Currency here is a plain String, and kind 0 would fail its cast to State, so this
     * constructor suits kinds 1 and above.
     */
    constructor(palette: AppPalette, data: Any, currency: String, kind: Int) : this(kind, palette, data, currency)

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun Content(scope: Any) {
        when (kind) {
            0 -> ShownSpending()
            1 -> SpendingByDay()
            else -> (scope as FlowRowScope).TodayFigures()
        }
    }

    /** Aggregate total + purchase count, rendered as one hero money row plus the count caption. */
    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun ShownSpending() {
        val days = data as State<List<HistoryDay>>
        val value = days.value
        // The sums are keyed on the list value, so they are recomputed only when a new list is
        // set. Example: one day with entries of 500 and 250 cents and another with one entry of
        // 1000 cents give a total of 1750 and a count of 3.
        val totals = remember(value) {
            val totalCents = days.value.sumOf { day -> day.entries.sumOf { it.costCents } }
            val count = days.value.sumOf { it.entries.size }
            Pair(totalCents, count)
        }
        val totalCents = totals.first
        val count = totals.second
        Column(
            Modifier.fillMaxWidth().padding(vertical = 4.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            SectionLabel("SHOWN SPENDING", color = palette.textSecondary, fontSize = 11)
            MoneyAmount(
                totalCents,
                (currency as State<String>).value,
                TextStyles.heroAmount,
                palette.textPrimary,
                Modifier,
            )
            // The label is singular only for exactly one purchase; a count of zero reads "0
            // purchases".
            val caption = if (count == 1) "1 purchase" else "$count purchases"
            Text(caption, color = palette.textSecondary, style = TextStyles.caption)
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun SpendingByDay() {
        Column(Modifier.padding(16.dp)) {
            SectionLabel("SPENDING BY DAY", color = palette.accent)
            Spacer(Modifier.height(12.dp))
            val days = data as List<HistoryDay>
            // Values, date labels and the formatter are all indexed by day position, so index i in
            // the chart refers to days[i]. The formatter recomputes that day's total; for example,
            // a day with entries of 400 and 600 gives 1000 cents, formatted with the currency
            // symbol.
            DailySpendChart(
                days.map { day -> day.entries.sumOf { it.costCents } },
                palette.accent,
                Modifier.fillMaxWidth(),
                days.map { it.date },
                { index -> formatWithSymbol(currency as String, days[index].entries.sumOf { it.costCents }) },
                rememberHaptics(),
            )
        }
    }

    /** Today's limit figures: spent today + daily limit in the active currency, side by side. */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun FlowRowScope.TodayFigures() {
        val currencyCode = currency as String
        val budget = data as LimitedBudget
        // Both columns take weight 1f, which splits the row width equally between the two figures.
        Column(Modifier.weight(1f)) {
            Text("Spent today", color = palette.textSecondary, style = TextStyles.subtitle)
            // Spent today goes through MoneyAmount, while the limit below is formatted to text
            // with formatWithSymbol.
            MoneyAmount(budget.spentCents, currencyCode, TextStyles.sectionBody, palette.textPrimary, Modifier)
        }
        Column(Modifier.weight(1f)) {
            Text("Daily limit", color = palette.textSecondary, style = TextStyles.subtitle)
            Text(
                formatWithSymbol(currencyCode, budget.limitCents),
                color = palette.textPrimary,
                style = TextStyles.sectionBody,
            )
        }
    }
}
