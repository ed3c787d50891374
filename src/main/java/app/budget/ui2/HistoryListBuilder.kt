package app.budget.ui2

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.budget.ui.HistoryFiltersContent
import app.press.AppPalette
import app.press.HapticFeedbackHelper
import app.render.EmptyHistoryContent
import app.ui.ActivityLauncher
import com.obrotec.app.data.model.Entry
import java.text.SimpleDateFormat

/**
 * Emits the history list rows. Each row key is either a fixed string or an entry id, so Compose
 * keeps row state across recompositions.
 */
internal class HistoryListBuilder(
    private val dateFormat: SimpleDateFormat,
    private val timeFormat: SimpleDateFormat,
    private val entries: MutableState<List<Entry>>,
    private val viewModel: BudgetViewModel,
    private val context: Context,
    private val navigator: ActivityLauncher,
    private val filteredEntries: MutableState<List<Entry>>,
    private val isLoading: MutableState<Boolean>,
    private val palette: AppPalette,
    private val summaryState: MutableState<SummaryExportState>,
    private val filters: MutableState<Filters>,
    private val filterSelection: MutableState<Filters?>,
    private val sortOrder: MutableState<Sort>,
    private val sortState: MutableState<Sort?>,
    private val emptyActions: () -> Unit,
    private val haptics: HapticFeedbackHelper,
    private val itemActions: SwitchingLambda,
    private val deleteState: MutableState<Entry?>,
    private val editState: MutableState<Entry?>,
    private val bannerHidden: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    /**
     * Rows always come in this order: header, summary, filters, one body branch, then the banner.
     */
    override fun invoke(select: LazyListScope) {
        select.item(key = "history-header") {
            HistoryPanels(
                viewModel = viewModel,
                context = context,
                navigator = navigator,
                entries = entries,
                filteredEntries = filteredEntries,
                dateFormat = dateFormat,
                timeFormat = timeFormat,
            )
        }
        // Once loading ends, the summary shows if either list has rows. It reads filteredEntries,
        // so it still appears over an empty result when the filters match nothing.
        if (!isLoading.value && (entries.value.isNotEmpty() || filteredEntries.value.isNotEmpty())) {
            select.item(key = "history-spending-summary") {
                SpendingSummary(filteredEntries.value, palette, summaryState)
            }
        }
        // Filters need at least one unfiltered entry. An empty history with no filter applied
        // shows no controls.
        if (!isLoading.value && entries.value.isNotEmpty()) {
            select.item(key = "history-filters") {
                HistoryFiltersContent(
                    viewModel = viewModel,
                    filters = filters,
                    filterSelection = filterSelection,
                    sortOrder = sortOrder,
                    sortState = sortState,
                )
            }
        }
        when {
            // Placeholder rows while the history is loading
            isLoading.value -> select.items(count = 3, key = { index -> "history-loading-$index" }) {
                BoneListFill()
            }
            // Loading is tested first, so empty lists during a load show placeholders. The empty
            // state appears only when both lists are empty.
            entries.value.isEmpty() && filteredEntries.value.isEmpty() -> select.item(key = "history-empty") {
                EmptyHistoryContent(
                    emptyActions = emptyActions,
                )
            }
            // Entries exist but the filters exclude every one of them.
            filteredEntries.value.isEmpty() -> select.item(key = "history-no-matches") {
                NoMatchesContent(
                    haptics = haptics,
                    viewModel = viewModel,
                )
            }
            else -> {
                // The list is read once, so the rows and their keys come from the same snapshot.
                val current = filteredEntries.value
                // Keys are entry ids, and LazyList throws when two keys are equal, so ids must be
                // unique within the list.
                select.items(current, key = { it.id }) { entry ->
                    DailyActivityItem(
                        entry = entry,
                        dateFormat = dateFormat,
                        timeFormat = timeFormat,
                        palette = palette,
                        summaryState = summaryState,
                        itemActions = itemActions,
                        deleteState = deleteState,
                        editState = editState,
                    )
                }
            }
        }
        // The banner is appended after every body branch, including loading and empty.
        if (!bannerHidden.value) {
            select.item(key = "history-banner") {
                HistoryBanner()
            }
        }
    }
}
