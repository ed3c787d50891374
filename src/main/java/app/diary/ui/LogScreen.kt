/*
 * Renders the Log page from PurchaseLogViewModel's flows. DiaryScreen collects the view model's
 * state and mirrors part of it into remembered MutableState holders that LogScreenContent reads.
 * It lays out a LazyColumn with gate panels (daily quota, over budget, want check), each shown
 * only while its view-model value is non-null, followed by the receipt-scan row and the form
 * content. Overlays in the enclosing Box show the receipt review, the day banner and the snackbar.
 * The smaller composables build the form, progress line, budget card and rows. wantSharePercent
 * turns 300 added to 900 into 25.
 */
package app.diary.ui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.advisor.LimitedBudget
import app.picker.KindPickerState
import app.preferences.SetBooleanFlagValueAction
import app.preferences.edit
import app.press.AppPalette
import app.press.HapticFeedbackHelper
import app.press.PaletteLocal
import app.press.TextStyles
import app.press.Toggleable
import app.press.rememberHaptics
import app.press.rememberSoundPlayer
import app.budget.ui2.RewardAdContent
import app.ui2.QuotaMath
import app.ui2.ReceiptSummary
import app.ui2.ActionButton
import app.ui2.BudgetProgressCard
import app.ui2.CapsLabel
import app.ui2.OutlinedPanel
import app.ui2.SectionLabel
import app.ui2.formatWithSymbol
import app.ui2.parseCents
import com.obrotec.app.data.model.Entry
import com.obrotec.app.data.model.EntryType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** Quick-repeat chips shown before anything was logged today. */
val DefaultQuickRepeats: List<Pair<String, EntryType>> = listOf(
    "Coffee" to EntryType.WANT,
    "Lunch" to EntryType.NEED,
    "Fare" to EntryType.NEED,
    "Snacks" to EntryType.WANT,
)

/** The share of today's spending that [cents] would be, saved on top of [spentToday]. */
fun wantSharePercent(spentToday: Long, dailyLimit: Long, cents: Long): Int =
    if (spentToday + cents <= 0L) 0 else (cents * 100 / (spentToday + cents)).toInt()

/** Puts a quick-repeat item in the draft with its kind, and seals it when a cost is entered. */
fun PurchaseLogViewModel.repeatEntry(label: String, kind: EntryType, sounds: Toggleable) {
    // Both draft fields are set before validationError() runs, so the check judges the new item
    // and kind together with whatever cost the draft already holds.
    updateDraft(item = label, type = kind)
    // When the check fails, the filled draft stays in place for the user to complete, for example
    // by adding the missing cost.
    if (validationError() == null) save()
}

/** The Log page: the purchase form with its gates, today's progress and budget, today's list. */
@Composable
fun DiaryScreen(
    modifier: Modifier = Modifier,
    onSettingsSelected: () -> Unit = {},
    onOpenSettings: () -> Unit = {},
    vm: PurchaseLogViewModel = viewModel(),
) {
    val palette = PaletteLocal.current
    val haptics = rememberHaptics()
    val scope = rememberCoroutineScope()
    val snackbarHost = remember { SnackbarHostState() }
    // Each collectAsState call subscribes to a view-model flow, so a new value recomposes this
    // screen.
    val todayList by vm.todaysPurchases.collectAsState()
    val symbol by vm.currencySymbol.collectAsState()
    val budget by vm.budgetStatus.collectAsState()
    val item by vm.item.collectAsState()
    val cost by vm.cost.collectAsState()
    val type by vm.type.collectAsState()
    val quotaBlocked by vm.quotaDialog.collectAsState()
    val overBudget by vm.budgetDialog.collectAsState()
    val friction by vm.warning.collectAsState()
    val strict by vm.strictMode.collectAsState()
    val adState by vm.resultState.collectAsState()
    val saved by vm.lastSaved.collectAsState()
    vm.subscription.collectAsState()
    val quota by vm.quotaState.collectAsState()
    // scan drives the photo buttons' enabled state, the status caption under them and the receipt
    // review overlay.
    val scan by vm.status.collectAsState()
    val context = LocalContext.current
    // A receipt photo, picked or taken, is loaded (downscaled) and scanned.
    val pickPhoto = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) scope.launch { loadImageCoroutine(context, uri, vm) }
    }
    // TakePicturePreview yields a Bitmap, or null when the camera is cancelled. Only a real bitmap
    // reaches onImageLoaded, while gallery picks go through loadImageCoroutine with their uri.
    val takePhoto = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { if (it != null) vm.onImageLoaded(it) }
    val pickerShown = remember { mutableStateOf(false) }
    // Each seal plays its feedback: haptics, the seal sound, a snackbar and the DAY banner.
    val listState = rememberLazyListState()
    // These three states are written by the seal collector below and read by the centred banner
    // near the end of the Box.
    val sealedFlag = remember { mutableStateOf(false) }
    val dayTitle = remember { mutableStateOf<String?>(null) }
    val daySubtitle = remember { mutableStateOf<String?>(null) }
    val sounds = rememberSoundPlayer()
    // Keyed on vm, the collector starts once per view model instance and keeps running across
    // recompositions. It also receives listState and the snackbar host.
    LaunchedEffect(vm) { sealStatusLaunchCoroutine(vm, haptics, sounds, scope, snackbarHost, sealedFlag, listState, dayTitle, daySubtitle) }

    // Each holder is remembered, so LogScreenContent keeps the same MutableState object across
    // recompositions. The also block copies the latest flow value into it on every pass.
    val currency = remember { mutableStateOf(symbol) }.also { it.value = symbol }
    // This one is keyed on the list, so a new list makes a new holder instead of overwriting the
    // old one.
    val entriesState = remember(todayList) { mutableStateOf(todayList) }
    val costState = remember { mutableStateOf("") }.also { it.value = cost }
    val itemState = remember { mutableStateOf("") }.also { it.value = item }
    val typeState = remember { mutableStateOf<EntryType?>(null) }.also { it.value = type }
    val pending = remember { mutableStateOf<QuotaBlocked?>(null) }.also { it.value = quotaBlocked }
    val notice = remember { mutableStateOf<String?>(null) }
    val dismissed = remember { mutableStateOf<Entry?>(null) }
    val showUndo = remember { mutableStateOf(false) }
    // A pending budget nudge (the onboarding's budget goal) opens the budget field on arrival, once.
    val budgetEditing = remember { mutableStateOf(false) }
    // The flag's first stored value is read once. It is then written back as false through the
    // DataStore, so a later launch does not reopen the budget field.
    LaunchedEffect(vm) {
        if (vm.preferences.budgetNudgePendingFlow.first()) {
            budgetEditing.value = true
            vm.preferences.dataStore.edit(SetBooleanFlagValueAction(false, null))
        }
    }
    // Today's total is in cents. For example, entries of 450 and 1200 give 1650.
    val spent = todayList.sumOf { it.costCents }
    // Without a LimitedBudget the limit is 0, which TodayProgress treats as no limit and shows no
    // " of ..." part.
    val limit = (budget as? LimitedBudget)?.limitCents ?: 0L

    // A long press on a row deletes that purchase.
    LaunchedEffect(dismissed.value) {
        val entry = dismissed.value ?: return@LaunchedEffect
        // Clearing the holder restarts this effect with null, which returns at once. A later long
        // press on the same entry then counts as a change and triggers again.
        dismissed.value = null
        // The delete runs in viewModelScope rather than this composition's scope, so leaving the
        // screen does not cancel it.
        vm.viewModelScope.launch(block = ResetUndoCoroutine(vm, entry))
    }
    // Each save offers its undo.
    LaunchedEffect(saved) {
        val state = saved ?: return@LaunchedEffect
        // showUndo is raised before undoPurchase runs, and undoPurchase receives it so it can
        // lower it. A new saved value restarts this effect.
        showUndo.value = true
        undoPurchase(snackbarHost, state, vm, showUndo)
    }

    // The list body is built as a function that is applied to the LazyColumn's scope after the
    // gate panels and scan row. The form drafts it needs are remembered inline here, so they
    // survive recomposition.
    val content = LogScreenContent(
        palette, "Log a purchase", remember { mutableStateOf("") }, remember { mutableStateOf(TextFieldValue()) }, haptics, vm,
        false, remember { mutableStateOf(false) }, remember { mutableStateOf(false) }, !vm.isSheetFull(), spent, limit,
        todayList.size, costState, currency, typeState, remember { FocusRequester() }, remember { mutableStateOf<Long?>(null) },
        remember { mutableStateOf(false) }, remember { mutableStateOf<LogStatus?>(null) }, rememberSoundPlayer(), notice,
        entriesState, remember { mutableStateOf("") }, budgetEditing, remember { mutableStateOf(0L) },
        remember { mutableStateOf(0L) }, remember { mutableStateOf<String?>(null) }, dismissed,
    )
    // Later children of the Box draw over earlier ones, so the review overlay, day banner and
    // snackbar sit above the list.
    Box(modifier.fillMaxSize().background(palette.background)) {
        LazyColumn(Modifier.fillMaxSize(), listState) {
            // Fixed item keys keep each gate panel's identity as panels appear and disappear above
            // the form.
            if (quotaBlocked != null) item(key = "log-quota") {
                GatePanel("DAILY FREE LOGS USED") {
                    // Another ad is offered while fewer than 3 were watched today.
                    val adsLeft = QuotaMath.dayOf(quota, vm.today()).adsWatched < 3
                    RewardAdContent(palette, LocalContext.current, mutableStateOf(adsLeft), mutableStateOf(adState), vm)
                    // Clearing quotaDialog removes this panel on the next recomposition.
                    ActionButton("Not now", { vm.quotaDialog.value = null })
                }
            }
            // The over-budget value is an amount in cents. It is both formatted in the message and
            // passed as the cost when saving anyway.
            overBudget?.let { over ->
                item(key = "log-over-budget") {
                    GatePanel("OVER BUDGET") {
                        Text("${formatWithSymbol(symbol, over)} goes over today's budget.", color = palette.textPrimary, style = TextStyles.body)
                        Row {
                            // Strict mode keeps the budget: the purchase can't be saved anyway.
                            if (!strict) ActionButton("Save anyway", {
                                // The dialog is cleared first. The entry is saved only when a kind
                                // is chosen, with the trimmed item and the current time. Without a
                                // kind the panel just closes.
                                vm.budgetDialog.value = null
                                val kind = vm.type.value
                                if (kind != null) vm.saveEntry(vm.item.value.trim(), over, kind, System.currentTimeMillis())
                            }, primary = true)
                            ActionButton("Cancel", { vm.budgetDialog.value = null })
                        }
                    }
                }
            }
            friction?.let { warning ->
                item(key = "log-friction") {
                    GatePanel("WANT CHECK") {
                        Text(warning.message, color = palette.textPrimary, style = TextStyles.body)
                        Text(warning.source, color = palette.textMuted, style = TextStyles.caption)
                        Row {
                            // The acknowledgement flag is set before submit() runs, so that call
                            // sees the want warning as already answered.
                            ActionButton("Save anyway", { vm.wantWarningAcknowledged = true; vm.submit() }, primary = true)
                            // Edit only dismisses the warning and leaves the draft as it was.
                            ActionButton("Edit", { vm.warning.value = null })
                        }
                    }
                }
            }
            item(key = "log-scan") {
                Row(Modifier.padding(horizontal = 20.dp)) {
                    // Both photo buttons are disabled while a scan is running, so a second photo
                    // cannot start during one.
                    ActionButton("Scan receipt", ReceiptPhotoAction(haptics, pickerShown, pickPhoto), enabled = scan != Scanning)
                    ActionButton("Take photo", ReceiptPhotoAction(haptics, ReceiptMode.ReceiptPhoto, pickerShown, takePhoto), enabled = scan != Scanning)
                }
                // Only Scanning, Error and FailedResult show a caption. Every other status shows
                // nothing here.
                when (val s = scan) {
                    Scanning -> Text("Reading the receipt…", Modifier.padding(horizontal = 20.dp), palette.textMuted, style = TextStyles.caption)
                    is Error -> Text(s.message, Modifier.padding(horizontal = 20.dp), palette.danger, style = TextStyles.caption)
                    is FailedResult -> Text(s.message, Modifier.padding(horizontal = 20.dp), palette.danger, style = TextStyles.caption)
                    else -> Unit
                }
            }
            // Appends the form, progress, budget and list items from LogScreenContent after the
            // scan row.
            content(this)
        }
        // A scanned receipt is reviewed, then sealed into entries.
        (scan as? Ready)?.let { ready ->
            ReceiptSummary(ready.result, symbol, { vm.cancelScan() }, { SealReceiptHandler(vm, it, ready.result.dateMillis) })
        }
        // The banner needs both the sealed flag and a title, so a seal without a title shows
        // nothing here.
        if (sealedFlag.value) dayTitle.value?.let { title ->
            Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(title, color = palette.accent, style = TextStyles.titleLarge)
                daySubtitle.value?.let { Text(it, color = palette.textSecondary, style = TextStyles.caption) }
            }
        }
        // The snackbar host sits at the bottom centre, and the undo snackbars appear through it.
        SnackbarHost(snackbarHost, Modifier.align(Alignment.BottomCenter))
    }
}

@Composable
private fun GatePanel(title: String, content: @Composable () -> Unit) {
    // Every gate panel shares this padded outline, its caps title and an 8 dp gap before its
    // content.
    OutlinedPanel(Modifier.padding(horizontal = 20.dp, vertical = 8.dp)) {
        Column(Modifier.padding(16.dp)) {
            SectionLabel(title)
            Spacer(Modifier.height(8.dp))
            content()
        }
    }
}

@Composable
internal fun LogTitle(
    palette: AppPalette, text: String, content: MutableState<String>, syncedCursor: MutableState<TextFieldValue>,
    haptics: HapticFeedbackHelper, vm: PurchaseLogViewModel, scanning: Boolean, pickerShown: MutableState<Boolean>,
    menuOpen: MutableState<Boolean>,
) {
    // The header draws only the palette and the given text.
    Column(Modifier.padding(horizontal = 20.dp, vertical = 16.dp)) {
        SectionLabel("YOUR DAILY LEDGER", color = palette.accent)
        Spacer(Modifier.height(8.dp))
        Text(text, color = palette.textPrimary, style = TextStyles.titleMedium)
    }
}

@Composable
internal fun SealForm(
    canSeal: Boolean, todaySpent: Long, dailyLimit: Long, palette: AppPalette, scanning: Boolean, receiptCount: Int,
    costDraft: MutableState<String>, currency: MutableState<String>, vm: PurchaseLogViewModel,
    typeDraft: MutableState<EntryType?>, focus: FocusRequester, dateDraft: MutableState<Long?>,
    haptics: HapticFeedbackHelper, receiptDialog: MutableState<Boolean>, scanResult: MutableState<LogStatus?>,
    toggle: Toggleable, noticeMessage: MutableState<String?>,
) {
    val item by vm.item.collectAsState()
    val pending = vm.quotaDialog.collectAsState()
    // Max access is judged at the current time on each recomposition.
    val premium = vm.subscription.value.hasMaxAccess(System.currentTimeMillis())
    // Today's distinct items (the list comes newest first), with the kind they were logged as.
    val repeats = vm.todaysPurchases.value.distinctBy { it.item }.map { it.item to it.type }
    val picker = KindPickerState(typeDraft.value) { kind ->
        // The kind is set before validation, so the check sees it; a refusal shows its message.
        vm.updateDraft(type = kind)
        val error = vm.validationError()
        // A passing check writes null here, which also clears an earlier refusal message under the
        // form.
        noticeMessage.value = error
        if (error == null) vm.save() else haptics.warning()
    }
    OutlinedPanel(Modifier.padding(horizontal = 20.dp)) {
        // PurchaseDetailsContent returns a composable that is invoked at once. The item, pending
        // quota state and repeats are wrapped in fresh states from this pass's values.
        PurchaseDetailsContent(
            todaySpent, dailyLimit, palette, premium, receiptCount, costDraft, currency, vm,
            mutableStateOf(item), picker,
            mutableStateOf(pending.value), haptics, mutableStateOf(false), mutableStateOf(repeats), toggle,
        )()
        // The refusal message from the kind picker appears below the form in the danger colour.
        noticeMessage.value?.let {
            Text(it, Modifier.padding(start = 18.dp, end = 18.dp, bottom = 14.dp), palette.danger, style = TextStyles.caption)
        }
    }
}

@Composable
internal fun TodayProgress(palette: AppPalette, todaySpent: Long, dailyLimit: Long, currency: MutableState<String>, todayEntries: MutableState<List<Entry>>) {
    Column(Modifier.padding(horizontal = 20.dp, vertical = 12.dp)) {
        CapsLabel("Spent today", color = palette.textMuted, fontSize = 11)
        // The " of" part appears only for a positive limit. For example, spent 1250 with limit 0
        // shows only the spent amount.
        val of = if (dailyLimit > 0L) " of " + formatWithSymbol(currency.value, dailyLimit) else ""
        Text(formatWithSymbol(currency.value, todaySpent) + of, color = palette.textPrimary, style = TextStyles.amount)
    }
}

@Composable
internal fun BudgetCard(
    budgetInput: MutableState<String>, budgetEditing: MutableState<Boolean>, currency: MutableState<String>,
    weeklyBudget: MutableState<Long>, monthlyBudget: MutableState<Long>, budgetMessage: MutableState<String?>,
    vm: PurchaseLogViewModel,
) {
    val palette = PaletteLocal.current
    val status by vm.budgetStatus.collectAsState()
    val limited = status as? LimitedBudget
    Column(Modifier.padding(horizontal = 20.dp, vertical = 8.dp)) {
        // The card has three states: editing the field, showing progress for a set budget, or an
        // invitation to set one.
        if (budgetEditing.value) {
            OutlinedPanel {
                // Typing clears any earlier error, so the message shows only until the next edit.
                BudgetFieldLambda(limited != null, palette, budgetMessage.value != null, budgetInput.value, {
                    budgetInput.value = it
                    budgetMessage.value = null
                }, {
                    // Only a cost above zero is a budget.
                    val cents = parseCents(budgetInput.value)?.takeIf { it > 0L }
                    // Input that does not parse, and amounts of zero or less, keep the editor open
                    // with this message.
                    if (cents == null) {
                        budgetMessage.value = "Enter a valid amount"
                    } else {
                        // The budget is saved before the editor closes.
                        vm.setDailyBudget(cents)
                        budgetEditing.value = false
                    }
                }, { budgetEditing.value = false })
            }
        } else if (limited != null) {
            BudgetProgressCard(limited, currency.value)
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                // Both entry buttons empty the field before opening it, so old input never
                // reappears.
                ActionButton("Change budget", { budgetInput.value = ""; budgetEditing.value = true })
                // Passing null removes the daily budget, and the card then shows the "No daily
                // budget" row.
                ActionButton("Clear budget", { vm.setDailyBudget(null) })
            }
        } else {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text("No daily budget", Modifier.weight(1f), palette.textMuted, style = TextStyles.caption)
                ActionButton("Set daily budget", { budgetInput.value = ""; budgetEditing.value = true })
            }
        }
    }
}

@Composable
internal fun LazyItemScope.LogListHeader(palette: AppPalette, count: Int) = purchaseListHeaderItem(palette, count)(this)

@Composable
internal fun LazyItemScope.LogEntryRow(entry: Entry, currency: MutableState<String>, dismissedEntry: MutableState<Entry?>) =
    purchaseItemContent(listOf(entry), currency, dismissedEntry)(this, 0)

@Composable
internal fun LogEmptyState(palette: AppPalette) {
    Text("Nothing logged today yet.", Modifier.padding(20.dp), palette.textMuted, style = TextStyles.caption)
}

/** The entry held back by the quota, waiting for more free logs. */
@Composable
internal fun PendingEntryBanner(onClick: () -> Unit) {
    // The label always reads one purchase, because only one entry is held back.
    ActionButton("1 purchase waiting for a free log", onClick)
}
