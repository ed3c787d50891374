/*
 * Fills a lazy list with the history section. A header always comes first. Then, depending on the
 * loading flag, the raw entries and the filtered days, it may add a spending summary and a filter
 * card. After those comes exactly one body: loading placeholders, an empty message, a no-matches
 * message or one row per day. Every item has a fixed string key or a day's date as its key, so the
 * list keeps item identity when these states change.
 */
package app.budget.ui2

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.advisor.BudgetPeriod
import app.budget.ui.HistoryFiltersCard
import app.press.AppPalette
import app.press.AppShapes
import app.press.HapticFeedbackHelper
import app.press.PaletteLocal
import app.press.TextStyles
import com.obrotec.app.data.model.Entry
import com.obrotec.app.data.model.EntryType
import java.text.SimpleDateFormat

internal class HistoryListBuilder(
    private val dateFormat: SimpleDateFormat,
    private val timeFormat: SimpleDateFormat,
    private val entries: State<List<Entry>>,
    private val viewModel: BudgetViewModel,
    private val exportLauncher: ActivityResultLauncher<String>,
    private val navigator: ActivityResultLauncher<String>,
    private val filteredEntries: State<List<HistoryDay>>,
    private val isLoading: State<Boolean>,
    private val palette: AppPalette,
    private val summaryState: State<String>,
    private val filters: State<String>,
    private val filterSelection: State<EntryType?>,
    private val sortOrder: State<BudgetPeriod>,
    private val sortState: MutableState<Boolean>,
    private val emptyActions: () -> Unit,
    private val haptics: HapticFeedbackHelper,
    private val selectedId: MutableState<Long?>,
    private val deleteState: MutableState<Entry?>,
    private val editState: (Entry) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(select: LazyListScope) {
        select.item(key = "history-header") {
            SpendingHistorySection(
                dateFormat = dateFormat,
                dayFormat = timeFormat,
                exportItems = entries,
                exportLauncher = exportLauncher,
                launcher = navigator,
                days = filteredEntries,
            )
        }
        // The summary stays visible when filters exclude every entry, as long as raw entries
        // exist. It is hidden while loading and when both lists are empty.
        if (!isLoading.value && (entries.value.isNotEmpty() || filteredEntries.value.isNotEmpty())) {
            select.item(key = "history-spending-summary") {
                SpendingSummary(filteredEntries, palette, summaryState).Content(this)
            }
        }
        // The card depends only on raw entries, not on filtered days. So it still shows in the
        // no-matches case, where the user needs it to loosen the filters.
        if (!isLoading.value && entries.value.isNotEmpty()) {
            select.item(key = "history-filters") {
                HistoryFiltersCard(
                    viewModel = viewModel,
                    queryState = filters,
                    entryTypeState = filterSelection,
                    periodState = sortOrder,
                    expandedState = sortState,
                )
            }
        }
        when {
            // Placeholder rows while the history is loading
            isLoading.value -> select.items(count = 3, key = { index -> "history-loading-$index" }) {
                // Loading is tested first, so the empty and no-match messages never appear while
                // data is still arriving. The three rows get the keys history-loading-0 to
                // history-loading-2.
                BoneListFill()
            }
            // Both lists must be empty here. If raw entries exist but no filtered days do, the
            // case falls through to the no-matches branch.
            entries.value.isEmpty() && filteredEntries.value.isEmpty() -> select.item(key = "history-empty") {
                EmptyHistoryContent(
                    emptyActions = emptyActions,
                )
            }
            // This branch is reached only when raw entries exist but filtering left no days.
            filteredEntries.value.isEmpty() -> select.item(key = "history-no-matches") {
                NoMatchesContent(
                    haptics = haptics,
                    viewModel = viewModel,
                )
            }
            else -> {
                // The list is read once into a local value. The key lambda, the count and the row
                // factory then all index the same snapshot.
                val current = filteredEntries.value
                val dayItem = DailyActivityItem(
                    budgetDays = current,
                    parseFormat = dateFormat,
                    displayFormat = timeFormat,
                    dayStore = palette,
                    currencyState = summaryState,
                    onEntryClick = editState,
                    selectedIdState = selectedId,
                    selectedState = deleteState,
                )
                // Each day's date is its key, so dates in the filtered list must be unique,
                // because lazy lists throw on a duplicate key. Each row is drawn by calling
                // dayItem with the item scope and the index.
                select.items(current.size, key = { current[it].date }) { index -> dayItem(this, index) }
            }
        }
    }
}

/** A grey placeholder row while the history loads. */
@Composable
private fun BoneListFill() {
    // Colours come from PaletteLocal at composition, not from the palette passed to the builder.
    Box(Modifier.fillMaxWidth().height(96.dp).background(PaletteLocal.current.surfaceSunken, AppShapes.card))
}

/** Shown when there are no entries at all. */
@Composable
private fun EmptyHistoryContent(emptyActions: () -> Unit) {
    Text("No purchases yet.", Modifier.padding(vertical = 12.dp), color = PaletteLocal.current.textSecondary, style = TextStyles.body)
}

/** Shown when entries exist but the filters exclude every one of them; offers to clear them. */
@Composable
private fun NoMatchesContent(haptics: HapticFeedbackHelper, viewModel: BudgetViewModel) {
    Column(Modifier.padding(vertical = 12.dp)) {
        Text("No entries match these filters.", color = PaletteLocal.current.textSecondary, style = TextStyles.body)
        // The tick haptic fires first. Then the search query is cleared, and PeriodFilterAction
        // runs with 0 and then with 3, in that order.
        TextButton(onClick = {
            haptics.performTick(0.5f)
            viewModel.setSearchQuery("")
            PeriodFilterAction(viewModel, 0)()
            PeriodFilterAction(viewModel, 3)()
        }) { Text("Clear filters", color = PaletteLocal.current.accent) }
    }
}
