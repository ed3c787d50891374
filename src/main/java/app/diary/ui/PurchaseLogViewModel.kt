/*
 * Holds the purchase log screen's state and actions: the typed draft, the gates a save must pass,
 * the rewarded ad for more quota, and receipt scanning. Repository and preference flows become
 * StateFlows in viewModelScope, and most start eagerly, so submit and isSheetFull can read their
 * value synchronously. A save runs from submit through validationError, the Want friction check,
 * the free quota gate and the budget gate, and then into saveEntry. Each gate that stops it sets
 * warning, quotaDialog or budgetDialog, and submit ignores further calls while either of the last
 * two is set. saveEntry launches the insert, then counts quota, clears the draft, emits EntrySaved
 * and refreshes widgets.
 */
package app.diary.ui

import android.content.Context
import ads.consent.AdPolicy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.graphics.Bitmap
import app.advisor.BitmapScanner
import app.advisor.BudgetLoading
import app.receipt.ReceiptParser
import kotlinx.coroutines.channels.Channel
import app.advisor.BudgetStatus
import app.advisor.DailyBudgetUseCase
import app.advisor.Entitlement
import app.advisor.FrictionCheck
import app.advisor.LimitedBudget
import app.advisor.QuotaState
import app.advisor.SpendingInsights
import app.advisor.StreakMath
import app.budget.EntryRepository
import app.widget.WidgetUpdater
import androidx.glance.appwidget.updateAll
import android.app.Activity
import app.preferences.AppPreferences
import app.preferences.categoryFlow
import app.preferences.promptEnabledFlow
import app.preferences.promptSeenFlow
import app.preferences.quotaFlow
import app.preferences.saveQuota
import app.preferences.setDailyBudgetCents
import app.preferences.strictModeFlow
import app.ui2.FREE_DAILY_LOGS
import app.ui2.rollOverQuota
import app.ui2.sanitizeNumber
import kotlinx.coroutines.flow.first
import com.obrotec.app.data.model.EntryType
import app.ui2.QuotaMath
import app.ui2.parseCents
import com.obrotec.app.data.model.Entry
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The opt-in covers flatMapLatest, which budgetStatus and remainingBudget use.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class PurchaseLogViewModel(
    val entries: EntryRepository,
    val preferences: AppPreferences,
    val dailyBudgetUseCase: DailyBudgetUseCase,
    val rewardedAds: AdPolicy,
    val context: Context,
    val receiptOcrProcessor: BitmapScanner,
    val settings: ReceiptParser?,
) : ViewModel() {
    /** Set once the user has confirmed a Want friction warning for the pending entry. */
    var wantWarningAcknowledged = false
    /**
     * This guards against double saves. saveEntry sets it before launching the insert and clears
     * it when the insert fails or after the draft is cleared, and both submit and saveEntry return
     * early while it is set.
     */
    var submitting = false
    /**
     * This is the running receipt scan, if any; cancelScan cancels it and drops the reference.
     */
    var scanJob: Job? = null

    /**
     * Eager sharing keeps .value current even with no UI collecting, because isSheetFull,
     * saveEntry and buildAdvisorSummary read it directly. It holds an empty list until the
     * repository first emits.
     */
    val todayEntries: StateFlow<List<Entry>> = entries.observeEntries()
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val currencySymbol: StateFlow<String> = preferences.currencySymbolFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), "₱")
    val subscription: StateFlow<Entitlement> = preferences.entitlementFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, Entitlement.DEFAULT)
    val quotaState: StateFlow<QuotaState> = preferences.quotaFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, QuotaState("", 0, 0, 0, 0))
    val category: StateFlow<String> = preferences.categoryFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, "track")
    /**
     * True when QuotaMath.compare of the quota's day against today is zero or negative, which is
     * the same test submit uses as its quota gate. todayDate() is only evaluated when the quota
     * emits, so the flag does not flip by itself at midnight.
     */
    val isQuotaFull: StateFlow<Boolean> = quotaState.map { QuotaMath.compare(QuotaMath.dayOf(it, todayDate()), todayDate()) <= 0 }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val draftState = MutableStateFlow<Any>(DraftIdle)
    val draftStateFlow: StateFlow<Any> = draftState.asStateFlow()
    /**
     * Distinct item names keep the first occurrence of each in repository order.
     */
    val suggestions: StateFlow<List<String>> = todayEntries.map { list -> list.map { it.item }.distinct() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val item = MutableStateFlow("")
    val cost = MutableStateFlow("")
    val type = MutableStateFlow<EntryType?>(null)
    val customHour = MutableStateFlow<Int?>(null)
    /**
     * Each emission filters on the date string todayDate() gives at that moment. An entry saved
     * with customHour keeps today's date, because only the hour changes.
     */
    val todaysPurchases: StateFlow<List<Entry>> = todayEntries.map { list -> list.filter { it.date == todayDate() } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
    /**
     * The prompt shows only when todayEntries is empty, prompts are enabled and the prompt is not
     * yet seen, so (empty, enabled, unseen) gives true and any other combination gives false.
     */
    val showEntryPrompt: StateFlow<Boolean> = combine(
        todayEntries.map { it.isEmpty() },
        preferences.promptEnabledFlow,
        preferences.promptSeenFlow
    ) { noEntries, enabled, seen -> noEntries && enabled && !seen }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)
    /**
     * distinctUntilChanged drops repeated days from the ticker, so flatMapLatest restarts
     * observeStatus only when the day changes and cancels the previous day's flow.
     */
    val budgetStatus: StateFlow<BudgetStatus> = SpendingInsights.dayTicker().distinctUntilChanged()
        .flatMapLatest { dailyBudgetUseCase.observeStatus(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, BudgetLoading)
    val remainingBudget: StateFlow<Long?> = SpendingInsights.dayTicker().distinctUntilChanged()
        .flatMapLatest { dailyBudgetUseCase.observeRemaining(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * The flow starts from currentDay() so it has a value before the ticker's first emission.
     */
    val currentDay = SpendingInsights.dayTicker().distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, SpendingInsights.currentDay())
    val strictMode: StateFlow<Boolean> = preferences.strictModeFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    /** Cost of the pending entry that would go over the daily budget. */
    val budgetDialog = MutableStateFlow<Long?>(null)
    val budgetDialogFlow: StateFlow<Long?> = budgetDialog.asStateFlow()
    /**
     * Non-null while the quota dialog is open; submit does nothing until it is cleared.
     */
    val quotaDialog = MutableStateFlow<QuotaBlocked?>(null)
    val quotaDialogFlow: StateFlow<QuotaBlocked?> = quotaDialog.asStateFlow()
    val warning = MutableStateFlow<WantFriction?>(null)
    val warningFlow: StateFlow<WantFriction?> = warning.asStateFlow()
    /**
     * With one extra buffer slot, a slow collector lets one event wait without suspending the
     * emitter. With no replay, an event emitted while nobody collects is lost.
     */
    val events = MutableSharedFlow<Any>(extraBufferCapacity = 1)
    val eventsFlow: SharedFlow<Any> = events.asSharedFlow()
    val status = MutableStateFlow<Any>(Idle)
    val statusFlow: StateFlow<Any> = status.asStateFlow()

    companion object {
        // A new formatter is made on each call, in the default locale and time zone, so no
        // SimpleDateFormat state is shared between calls.
        fun todayDate(): String {
            return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        }
    }

    /**
     * Any edit resets the Want friction: the warning closes and the acknowledgement is dropped, so
     * a changed draft is checked again on the next submit. Arguments that are left out keep the
     * current field values.
     */
    fun updateDraft(
        item: String = this.item.value,
        cost: String = this.cost.value,
        type: EntryType? = this.type.value
    ) {
        warning.value = null
        wantWarningAcknowledged = false
        this.item.value = item
        this.cost.value = cost
        this.type.value = type
    }

    /**
     * Cancellation does not wait for the scan to stop, and status returns to Idle at once.
     */
    fun cancelScan() {
        scanJob?.cancel()
        scanJob = null
        status.value = Idle
    }

    /**
     * The first failing check wins: a full sheet comes before a blank item, which comes before a
     * cost parseCents cannot read. A missing type is not reported here.
     */
    fun validationError(): String? {
        if (isSheetFull()) return "Sheet is full. Start a new sheet to keep logging."
        if (item.value.isBlank()) return "Add an item before saving."
        if (parseCents(cost.value) == null) return "Add a cost before saving."
        return null
    }

    /** Free plans can log at most 20 entries per day. */
    fun isSheetFull(): Boolean {
        // Plans with max access skip the count. Otherwise, with a limit of N, the Nth entry of
        // today still passes and the (N+1)th is refused.
        if (!subscription.value.hasMaxAccess(System.currentTimeMillis())) {
            val today = todayDate()
            if (todayEntries.value.count { it.date == today } >= FREE_DAILY_LOGS) return true
        }
        return false
    }

    fun saveEntry(itemName: String, costCents: Long, entryType: EntryType, now: Long) {
        // This guard sits here as well as in submit because saveEntry can be called directly.
        if (submitting) return
        submitting = true
        warning.value = null
        // What the form holds as the save begins; what is typed after that stays in the form.
        val typedItem = item.value
        val typedCost = cost.value
        val typedType = type.value

        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

        val hour = customHour.value
        // A chosen hour moves the entry to that hour, at minute zero, on the day of now. For
        // example, now at 14:37 with hour 9 gives 09:00 the same day.
        val targetTime = if (hour != null) {
            val cal = Calendar.getInstance()
            cal.timeInMillis = now
            cal.set(Calendar.HOUR_OF_DAY, hour)
            cal.set(Calendar.MINUTE, 0)
            cal.set(Calendar.SECOND, 0)
            cal.set(Calendar.MILLISECOND, 0)
            cal.timeInMillis
        } else {
            now
        }
        // The chosen hour is used once; the next save takes the real time unless a new hour is
        // set.
        customHour.value = null

        val currentEntries = todayEntries.value

        // This entry fills the free daily sheet.
        var reachesDailyLimit = false
        // This is worked out before the insert. With c entries today and limit L, it is true when
        // c + 1 >= L, so with L = 20 and c = 19 this save is the one that fills the sheet.
        if (!subscription.value.hasMaxAccess(now)) {
            val dayCount = currentEntries.count { it.date == todayDate() }
            if (dayCount + 1 >= FREE_DAILY_LOGS) {
                reachesDailyLimit = true
            }
        }

        // wasEmpty and isFirstOfDay describe the list before this insert, so the event reports
        // what the new entry changed.
        val wasEmpty = currentEntries.isEmpty()
        val isFirstOfDay = currentEntries.none { it.date == todayDate() }

        // dayIndex stays 0 unless this is today's first entry. In that case StreakMath gets the
        // distinct stored dates plus the new entry's date.
        var dayIndex = 0
        if (isFirstOfDay) {
            dayIndex = StreakMath.dayIndex(
                currentEntries.map { it.date }.distinct() + dateFormat.format(Date(targetTime)),
                now
            )
        }

        // Everything below runs after saveEntry has returned, so callers see submitting set but no
        // result yet.
        viewModelScope.launch {
            val day = Date(targetTime)
            // A failed insert unlocks the form again.
            val id = try { entries.insert(
                date = dateFormat.format(day),
                time = timeFormat.format(day),
                item = itemName,
                costCents = costCents,
                type = entryType,
                createdAt = now
            ) } catch (e: Throwable) { submitting = false; if (e is CancellationException) throw e; return@launch }
            // The Entry for the undo snackbar is rebuilt from the returned id and the same
            // formatted date and time, without reading it back from the repository.
            lastSaved.value = SaveUiState(Entry(id, now, dateFormat.format(day), timeFormat.format(day), itemName, costCents, entryType))
            // Free logs count against the day's quota; paid plans are not counted.
            if (!subscription.value.isActive(now)) {
                // rollOverQuota moves the stored quota to today before one log is added. This step
                // checks isActive, while the sheet and quota gates check hasMaxAccess.
                val quota = rollOverQuota(preferences.quotaFlow.first(), todayDate())
                preferences.saveQuota(quota.copy(logsCreated = quota.logsCreated + 1))
            }
            // The draft is cleared only once the insert has returned.
            // Only the fields that still hold what was saved: what was typed meanwhile stays.
            item.compareAndSet(typedItem, "")
            cost.compareAndSet(typedCost, "")
            type.compareAndSet(typedType, null)
            // submitting is cleared before the event is emitted, so a collector reacting to
            // EntrySaved can start another save.
            submitting = false
            events.emit(EntrySaved(reachesDailyLimit, wasEmpty, isFirstOfDay, dayIndex))
            // runCatching keeps a failing widget refresh from ending this coroutine with an
            // exception.
            runCatching { WidgetUpdater().updateAll(context) }
        }
    }

    fun submit() {
        if (submitting) return
        // While either dialog is open, submit is ignored until that dialog's own action clears it.
        if (budgetDialog.value != null) return
        if (quotaDialog.value != null) return

        val trimmedItem = item.value.trim()
        val costCents = parseCents(cost.value)
        val entryType = type.value
        val error = validationError()
        // All three must hold: no validation error, a readable cost and a chosen type. Otherwise
        // only the Want warning state is reset.
        if (error == null && costCents != null && entryType != null) {
            val now = System.currentTimeMillis()
            // Friction applies only with pro access, only to WANT entries, and only when the
            // warning has not been acknowledged.
            val frictionOn = subscription.value.hasProAccess(now)
            val friction = if (!wantWarningAcknowledged && frictionOn && entryType == EntryType.WANT) {
                buildAdvisorSummary(costCents)
            } else {
                null
            }
            // A Want that needs confirmation is held back until the user acknowledges the warning.
            if (!wantWarningAcknowledged && frictionOn && entryType == EntryType.WANT && friction != null && friction.needsConfirm) {
                warning.value = WantFriction(friction.message, friction.source, friction.needsConfirm)
                return
            }
            // The acknowledgement is used up once the entry passes the friction check, so the next
            // Want is checked again.
            wantWarningAcknowledged = false
            // The quota test is the same one isQuotaFull uses, evaluated now. QuotaBlocked keeps
            // the trimmed item, the cost and the type, so the held entry can be saved after the
            // quota grows.
            if (!subscription.value.hasMaxAccess(now) &&
                QuotaMath.compare(QuotaMath.dayOf(quotaState.value, todayDate()), todayDate()) <= 0
            ) {
                quotaDialog.value = QuotaBlocked(trimmedItem, costCents, entryType)
                return
            }
            val budget = budgetStatus.value
            // For example, with limit 50000, spent 48000 and cost 3000, the total 51000 exceeds
            // 50000 and the dialog opens with 3000. A cost that brings spending exactly to the
            // limit passes, and any status that is not limited never blocks.
            if (budget is LimitedBudget && costCents + budget.spentCents > budget.limitCents) {
                budgetDialog.value = costCents
                return
            }
            saveEntry(trimmedItem, costCents, entryType, now)
            return
        }
        warning.value = null
        wantWarningAcknowledged = false
    }

    /**
     * Null when the budget is off, which lets the Want through without a warning. The summary
     * takes the day's budget (it subtracts today's spending itself), so its remaining amount is
     * the one the page shows.
     */
    fun buildAdvisorSummary(costCents: Long): FrictionCheck? {
        // The summary gets the day's limit only when the budget status is limited, and null
        // otherwise.
        val summary = SpendingInsights.buildSummaryNow(
            todayEntries.value,
            (budgetStatus.value as? LimitedBudget)?.limitCents,
            category.value,
            currencySymbol.value
        )
        if (!summary.budgetOn) return null

        // Integer cents truncate the share. Remaining 1000 gives a threshold of 150, so a 151 Want
        // exceeds it and 150 does not, while a negative remaining makes any positive cost exceed
        // it.
        val exceedsTodayShare = costCents > summary.remainingCents * 15 / 100
        val wantsHeavyWeek = summary.wantsPct > 55.0

        // With neither condition met, needsConfirm is false, and submit lets the Want through
        // without a warning.
        if (!exceedsTodayShare && !wantsHeavyWeek) {
            return FrictionCheck(
                "This Want stays within today's remaining budget.",
                "NotebookLM Section 3.1 \u2014 Real-Time Friction Behavioral Control",
                false
            )
        }
        // When both conditions hold, the message describes the 15% rule.
        val message = if (exceedsTodayShare) "This Want costs more than 15% of what remains for today."
                      else "Wants are more than 55% of this week's spending."
        return FrictionCheck(message, "NotebookLM Section 1.2 \u2014 Binary Classification Dynamics", true)
    }

    // The names the Log screen's other files use for the draft, its gates and the budget.
    val itemDraft get() = item
    val costDraft get() = cost
    val selectedType get() = type
    val pendingQuota get() = quotaDialog
    /**
     * Despite its name, budgetState exposes the quota flow, not budgetStatus.
     */
    val budgetState: StateFlow<QuotaState> get() = quotaState
    val dailyBudget get() = dailyBudgetUseCase
    /** The last stored purchase, which the "Purchase saved" snackbar can undo. */
    val lastSaved = MutableStateFlow<SaveUiState?>(null)
    /** The rewarded ad's state in the quota dialog. */
    val resultState = MutableStateFlow<ReceiptResult>(IdleResult)

    fun today(): String = todayDate()

    fun save() = submit()

    /**
     * Cost text goes through sanitizeNumber before it is stored, and like any edit it resets the
     * Want warning.
     */
    fun onCostChanged(text: String) = updateDraft(cost = sanitizeNumber(text))

    fun onItemChanged(text: String) = updateDraft(item = text)

    /** Shows the rewarded ad; once it is watched, the quota grows and the held entry is saved. */
    fun load(activity: Activity) {
        // LoadingResult is set first. A null failure continues into updateState; any other result
        // is shown as FailedResult.
        resultState.value = LoadingResult
        viewModelScope.launch {
            val failure = rewardedAds.showRewarded(activity)
            if (failure == null) updateState() else resultState.value = FailedResult(failure)
        }
    }

    // The receipt scan: the picked photo goes to scanReceipt; a reviewed receipt is sealed into entries.
    fun onImageLoaded(bitmap: Bitmap?) = scanReceipt(bitmap)
    /**
     * Both image callbacks lead to the same scan.
     */
    fun onBitmapLoaded(bitmap: Bitmap?) = scanReceipt(bitmap)
    /** Set while a sealed receipt's entries are stored; a second seal waits for it. */
    var isSaving = false
    /**
     * sealingReceipt reads and writes the same flag as isSaving.
     */
    var sealingReceipt: Boolean get() = isSaving
        set(value) { isSaving = value }
    /** Each stored receipt's seal, for the feedback (haptics, snackbar, day banner). */
    val eventChannel = Channel<SealedState?>(Channel.BUFFERED)
    val itemSuggestions = MutableStateFlow<LogKeyboardState>(LogKeyboardState.Hidden)

    /**
     * Copying the list means later changes to the caller's list do not reach the save.
     */
    suspend fun saveReceiptEntries(newEntries: List<Entry>, firstEver: Boolean, firstOfDay: Boolean, streakDay: Int) =
        SaveEntriesCoroutine(this, ArrayList(newEntries), firstEver, firstOfDay, streakDay).invoke(viewModelScope)

    /** Sets today's budget and the global daily budget, or clears both with null. */
    fun setDailyBudget(cents: Long?) {
        // Both writes run in one coroutine, preferences first, so if the first write throws, the
        // day's budget is not set.
        viewModelScope.launch {
            preferences.setDailyBudgetCents(cents)
            dailyBudgetUseCase.setBudget(todayDate(), cents)
        }
    }
}
