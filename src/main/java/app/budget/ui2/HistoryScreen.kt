/*
 * Shows the spending history page and its pop-up sheets, all driven by state held in the page. The
 * view model's flows are collected into Compose state, the filtered entries are grouped by day,
 * and the list is built from them. Three nullable states (detail, editing and importResult) each
 * open a SheetDialog while they hold a value, and clearing a state closes its sheet. A CSV import
 * goes from the file picker to CsvImport, which fills importResult. The confirmation sheet then
 * calls confirmImport to insert the entries and show a snackbar. Deleting goes through
 * DeleteWithUndoAction, which closes both entry sheets before removing the entry.
 */
package app.budget.ui2

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.advisor.CsvImportResult
import app.budget.ui.HistoryFiltersCard
import app.press.PaletteLocal
import app.press.TextStyles
import app.press.rememberHaptics
import app.ui2.SectionLabel
import com.obrotec.app.data.model.Entry
import com.obrotec.app.data.model.EntryType
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * The History page: entries grouped by day under the filter card, an entry's detail and edit
 * sheets, delete with undo, and CSV export and import.
 */
@Composable
fun HistoryScreen(viewModel: BudgetViewModel, modifier: Modifier = Modifier) {
    val palette = PaletteLocal.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val snackbarHost = remember { SnackbarHostState() }
    val haptics = rememberHaptics()
    val entries = viewModel.entriesFlow.collectAsState()
    val filtered = viewModel.filteredEntriesFlow.collectAsState()
    val currency = viewModel.currencySymbolFlow.collectAsState()
    val query = viewModel.searchQueryFlow.collectAsState()
    val type = viewModel.filterState.collectAsState()
    val period = viewModel.filterFlow.collectAsState()
    // Wrapping derivedStateOf in remember means the entries are regrouped only when the filtered
    // list changes, not on every recomposition of the page.
    val days = remember { derivedStateOf { groupByDay(filtered.value) } }
    val loading = remember { mutableStateOf(false) }
    val expanded = remember { mutableStateOf(false) }
    val selectedId = remember { mutableStateOf<Long?>(null) }
    val detail = remember { mutableStateOf<Entry?>(null) }
    val editing = remember { mutableStateOf<Entry?>(null) }
    val importResult = remember { mutableStateOf<CsvImportResult?>(null) }
    // Locale.US keeps month and weekday names and digits the same whatever the device locale is.
    // parseFormat reads the entries' year-month-day date strings, and displayFormat turns them
    // into short labels.
    val parseFormat = remember { SimpleDateFormat("yyyy-MM-dd", Locale.US) }
    val displayFormat = remember { SimpleDateFormat("EEE, MMM d", Locale.US) }
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent(), CsvImport(scope, context, snackbarHost, importResult))
    // The suggested file name comes from the Export button. A cancelled save gives a null uri, and
    // nothing is exported.
    val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("text/csv")) { uri ->
        if (uri != null) viewModel.exportCsv(context, uri)
    }
    // Passing detail as the selection and editing as the pending entry means a delete closes
    // whichever entry sheet is open before the undo snackbar appears.
    val onDelete = DeleteWithUndoAction(haptics, viewModel, scope, detail, editing, snackbarHost)
    Scaffold(modifier, snackbarHost = { SnackbarHost(snackbarHost) }, containerColor = palette.background) { padding ->
        LazyColumn(
            Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(20.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            content = HistoryListBuilder(
                parseFormat, displayFormat, entries, viewModel, exportLauncher, importLauncher, days, loading, palette, currency,
                query, type, period, expanded, {}, haptics, selectedId, detail, { detail.value = it },
            ),
        )
    // The sheets are composed after the list in the Scaffold content, so they draw on top of it.
    detail.value?.let { entry ->
        SheetDialog(onDismiss = { detail.value = null }) {
            // Need and want entries get different accent colours. Edit clears detail before
            // setting editing, so only one of the two sheets is open at a time.
            EntryDetailCard(
                entry,
                if (entry.type == EntryType.NEED) palette.need else palette.want,
                palette,
                currency.value,
                onEdit = { detail.value = null; editing.value = entry },
                onDelete = { onDelete(entry) },
                onClose = { detail.value = null },
            )
        }
    }
    // The edit fields are keyed on the entry. Editing a different entry starts from that entry's
    // values, while recompositions for the same entry keep what the user has typed.
    editing.value?.let { entry ->
        val itemName = remember(entry) { mutableStateOf(entry.item) }
        // The amount is edited as text, starting from the entry's stored cents formatted by
        // app.ui2.formatCents.
        val amountText = remember(entry) { mutableStateOf(app.ui2.formatCents(entry.costCents)) }
        val submitted = remember(entry) { mutableStateOf(false) }
        val priority = remember(entry) { mutableStateOf(entry.type) }
        SheetDialog(onDismiss = { editing.value = null }) {
            EditEntryCard(palette, entry, currency.value, itemName, submitted, amountText, priority, { editing.value = null }, viewModel)
        }
    }
    // CsvImport sets importResult only when at least one row parsed, so this sheet always has
    // something to import. Dismissing it or pressing Cancel drops the parsed entries without
    // inserting them.
    importResult.value?.let { result ->
        SheetDialog(onDismiss = { importResult.value = null }) {
            Column(Modifier.padding(22.dp)) {
                Text("Import ${result.entries.size} entries?", color = palette.textPrimary, style = TextStyles.bodyLarge)
                // The skipped-rows line appears only when some rows failed to parse.
                if (result.invalid > 0) Text("${result.invalid} rows could not be read and will be skipped.", color = palette.textSecondary, style = TextStyles.caption)
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    TextButton(onClick = { importResult.value = null }) { Text("Cancel") }
                    TextButton(onClick = { confirmImport(haptics, result, viewModel, scope, importResult, snackbarHost) }) { Text("Import") }
                }
            }
        }
    }
    }
}

/** Title, export / import buttons, and the date range of the first and last day shown. */
@Composable
internal fun SpendingHistorySection(
    dateFormat: SimpleDateFormat,
    dayFormat: SimpleDateFormat,
    exportItems: State<List<*>>,
    exportLauncher: ActivityResultLauncher<String>,
    launcher: ActivityResultLauncher<String>,
    days: State<List<HistoryDay>>,
) {
    val colors = PaletteLocal.current
    Column {
        // SpaceBetween, together with the weighted title column, pushes the buttons to the right
        // edge while the title takes the remaining width.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                SectionLabel("YOUR SPENDING HISTORY", color = colors.gold, fontSize = 10)
                Spacer(Modifier.height(6.dp))
                Text("Spending history", color = colors.textPrimary, style = TextStyles.titleLarge)
                Text("A record of where it went.", color = colors.textSecondary, style = TextStyles.caption)
            }
            Row(
                Modifier.align(Alignment.CenterVertically),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Export only appears when there is something to export. Import is always
                // offered, so an empty history can still be filled.
                if (exportItems.value.isNotEmpty()) {
                    ActionButton(
                        onClick = { exportLauncher.launch("spending.csv") },
                        text = "Export CSV",
                        icon = { Icon(Icons.Default.Share, contentDescription = null) },
                    )
                }
                ActionButton(
                    onClick = { launcher.launch("text/*") },
                    text = "Import CSV",
                    icon = { Icon(Icons.Default.Add, contentDescription = null) },
                )
            }
        }
        Spacer(Modifier.height(12.dp))
        // The range uses list order (first and last element), not the earliest and latest
        // date. A single day shows the same date on both sides of the dash.
        if (days.value.isNotEmpty()) {
            val firstEntry = days.value.firstOrNull()
            val lastEntry = days.value.lastOrNull()
            val firstDate: String? = firstEntry?.date
            val lastDate: String? = lastEntry?.date
            if (firstDate != null && lastDate != null) {
                // Dates must match dateFormat. The String overload of parse throws
                // ParseException rather than returning null on bad input, so the null check
                // does not cover malformed dates.
                val parsedFirst = dateFormat.parse(firstDate)
                val parsedLast = dateFormat.parse(lastDate)
                if (parsedFirst != null && parsedLast != null) {
                    // The two formatted days are joined by an en dash with no spaces around it.
                    val range = dayFormat.format(parsedFirst) + "\u2013" + dayFormat.format(parsedLast)
                    Text(range, color = colors.textMuted, style = TextStyles.subtitle)
                }
            }
        }
    }
}

/** A text button with a leading icon. */
@Composable
private fun ActionButton(onClick: () -> Unit, text: String, icon: @Composable () -> Unit) {
    TextButton(onClick = onClick) {
        icon()
        // Padding on an empty Spacer leaves a 4 dp gap between the icon and the label.
        Spacer(Modifier.padding(start = 4.dp))
        Text(text, color = PaletteLocal.current.textPrimary, style = TextStyles.label)
    }
}

/** Confirms a CSV import (StateAction case 2): inserts the entries and tells how many came in. */
private fun confirmImport(
    haptics: app.press.HapticFeedbackHelper,
    result: CsvImportResult,
    viewModel: BudgetViewModel,
    scope: kotlinx.coroutines.CoroutineScope,
    importState: androidx.compose.runtime.MutableState<CsvImportResult?>,
    snackbarHostState: SnackbarHostState,
) {
    // The haptic fires before any state changes, so the tap feels immediate even though the
    // snackbar is launched afterwards.
    haptics.performViewHaptic(16, 6)
    val entries = result.entries
    // Insertion is launched only for a non-empty import; the state reset and snackbar
    // happen either way.
    if (entries.isNotEmpty()) viewModel.insertAll(entries)
    // Clearing the state closes the confirmation sheet at once. The snackbar then shows on the
    // page rather than under the sheet.
    importState.value = null
    // Showing a snackbar suspends until it is dismissed, so it runs in the page's scope and
    // confirmImport can return.
    scope.launch { ImportSuccessSnackbar(snackbarHostState, result).invoke() }
}

/**
 * A sheet at the bottom of the page over a dim scrim; tapping the scrim dismisses it, and so does
 * dragging the sheet down past 42% of its height (dragSheetToDismiss).
 */
@Composable
private fun SheetDialog(onDismiss: () -> Unit, content: @Composable () -> Unit) {
    val haptics = rememberHaptics()
    val scope = rememberCoroutineScope()
    // Filled by onSizeChanged. The drag handler limits and scales the drag by this height, and 0
    // before the first layout.
    val height = remember { mutableIntStateOf(0) }
    // The sheet's downward translation in pixels, applied in graphicsLayer. It is 0 when the sheet
    // rests in place.
    val offset = remember { mutableFloatStateOf(0f) }
    // The offset at the last haptic tick, so ticks are spaced by distance dragged rather than by
    // events.
    val lastTick = remember { mutableFloatStateOf(0f) }
    // Set once a dismissal is under way, so the drag handler can ignore further input while the
    // sheet leaves.
    val leaving = remember { mutableStateOf(false) }
    // The scrim's click has no indication, so tapping outside the sheet dismisses it without a
    // ripple.
    Box(
        Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.4f))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onDismiss),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // pointerInput is keyed on the measured height, so the drag handler restarts with the new
        // height when the sheet resizes. The modifiers after graphicsLayer sit inside the
        // translated layer, so the background and touch area move with the sheet.
        Box(
            Modifier.fillMaxWidth().padding(12.dp).onSizeChanged { height.intValue = it.height }
                .graphicsLayer { translationY = offset.floatValue }
                .pointerInput(height.intValue) { dragSheetToDismiss(height, offset, lastTick, haptics, scope, leaving, onDismiss) }
                .background(PaletteLocal.current.surface, app.press.AppShapes.sheet).clickable(enabled = false) {},
        ) { content() }
    }
}
