package app.budget2

import advisor.ui.CategoryMapper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.advisor.BudgetPeriod
import app.advisor.DailyBudgetState
import app.advisor.DayInsight
import app.advisor.NoInsight
import app.advisor.TextInsight
import app.advisor.DailyBudgetUseCase
import app.advisor.DayChangeWatcher
import app.advisor.DayFlowCollector
import app.advisor.Entitlement
import app.advisor.SummaryCalculator
import app.advisor.StreakCalculator
import app.advisor.StreakTier
import app.advisor.SummaryStats
import app.advisor.PeriodCalculator
import app.advisor.BudgetStatus
import app.flow.LatestValueTransform
import app.preferences.RaiseMaxValueAction
import app.preferences.SetLastMilestoneShown
import app.preferences.edit
import com.obrotec.app.data.model.Entry
import com.obrotec.app.data.model.EntryType
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import java.util.Calendar
import app.budget.EntryRepository
import app.entitlement.EntitlementRepository
import app.entitlement.SyncManager
import app.preferences.AppPreferences

/**
 * Holds the budget screen's shared state flows.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@Suppress("UNCHECKED_CAST")
class BudgetViewModel(
    internal val summaryUseCase: SummaryCalculator,
    dailyBudgetUseCase: DailyBudgetUseCase,
    internal val preferences: AppPreferences,
    entryRepository: EntryRepository,
    entitlementRepository: EntitlementRepository,
    internal val entitlementSync: SyncManager
) : ViewModel() {

    /**
     * Emits DailyBudgetState.INITIAL until the day-change chain produces its first state.
     */
    val dailyBudgetFlow: StateFlow<DailyBudgetState> =
        (
            flow(DayChangeWatcher(2, null)).distinctUntilChanged().transformLatest(
                DayFlowCollector(null, dailyBudgetUseCase, 1)
            ) as Flow<DailyBudgetState>).stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            DailyBudgetState.INITIAL
        )

    /**
     * Premium starts as true until the entitlement collector in the second init block writes it.
     */
    val premiumFlow = MutableStateFlow(true)
    val premiumState = premiumFlow.asStateFlow()

    val periodFlow = MutableStateFlow(BudgetPeriod.DAY)
    val periodState = periodFlow.asStateFlow()

    /** The calculator the period-statistics block reads (app.flow.LatestValueTransform kind 1). */
    val summaryCalculator: SummaryCalculator get() = summaryUseCase

    /**
     * Recomputes whenever periodFlow changes. The all-zero SummaryStats is shown before the first
     * result.
     */
    val periodEntries: StateFlow<SummaryStats> = (periodFlow.transformLatest<BudgetPeriod, Any?>(
        LatestValueTransform(this, null)) as Flow<SummaryStats>).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        SummaryStats(0L, 0L, 0, 0, 0L, 0, 0, emptyList(), 0L)
    )

    /** The change of the period's total against the period before, in percent (0 without one). */
    val periodChangeState = periodEntries.map { stats ->
        if (stats.previousPeriodTotalCents == 0L) 0
        else ((stats.totalCents - stats.previousPeriodTotalCents) * 100 / stats.previousPeriodTotalCents).toInt()
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        0
    )

    /**
     * "₱" is shown until preferences.currencySymbolFlow emits.
     */
    val currencyState: StateFlow<String> = (preferences.currencySymbolFlow as Flow<String>).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        "₱"
    )

    /**
     * Assigned in the init block below. That block depends on the entries flow, so these states
     * cannot be initialized inline before it.
     */
    val entitlementState: StateFlow<Entitlement>
    val hasEntriesState: StateFlow<Boolean>
    val recentEntriesState: StateFlow<List<Entry>>
    val streakState: StateFlow<Int>
    val todaySpentState: StateFlow<Long>
    val budgetState: StateFlow<BudgetStatus?>
    val highlightsState: StateFlow<List<String>>

    init {
        // The entry list feeds several of the states below and is not kept itself.
        val entries = entryRepository.observeEntries().stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            emptyList()
        )

        entitlementState = entitlementRepository.stateFlow.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            Entitlement.DEFAULT
        )

        hasEntriesState = entries.map { it.isNotEmpty() }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            false
        )

        // The period's newest purchases, for "Latest purchases".
        recentEntriesState = combine(entries, periodFlow, entitlementState) { list, period, entitlement ->
            val now = System.currentTimeMillis()
            val start = PeriodCalculator.periodStart(period, now, entitlement.graceEnd(now))
            list.filter { it.dateUtc >= start }.sortedByDescending { it.dateUtc }.take(5)
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            emptyList()
        )

        streakState = entries.map { list -> StreakCalculator.computeStreak(list.map { it.date }, System.currentTimeMillis()) }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            0
        )

        todaySpentState = combine(entries, dailyBudgetFlow) { list, day ->
            list.filter { it.date == day.dayKey }.sumOf { it.costCents }
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            0L
        )

        // Reads todaySpentState, so it must be assigned after that state. Today's budget row, as
        // it changes (the global daily budget is copied into it); no budget gives null.
        budgetState = combine(todaySpentState, dailyBudgetFlow) { spent, day ->
            day.budgetCents?.let { BudgetStatus(it - spent, spent.toFloat() / it) }
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            null
        )

        // Reads currencyState and dailyBudgetFlow. Property initializers above run first, in
        // textual order, so both are already set here.
        highlightsState = (combine(
                entries, periodFlow, currencyState, dailyBudgetFlow, entitlementState,
                CategoryMapper(2, null)
            ) as Flow<List<String>>).stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            emptyList()
        )
    }

    /**
     * Created before the second init block, so it exists before the collectors launched there
     * start. The newest milestone stays replayed for a screen that starts collecting later, until
     * it is acknowledged.
     */
    val eventChannel = MutableSharedFlow<StreakTier>(replay = 1)
    val eventFlow = eventChannel.asSharedFlow()

    init {
        // These four collectors run in viewModelScope and are cancelled together when the
        // ViewModel is cleared.
        viewModelScope.launch { streakState.collect { preferences.dataStore.edit(RaiseMaxValueAction(it, null)) } }
        viewModelScope.launch {
            combine(streakState, preferences.lastMilestoneShownFlow as Flow<Int?>) { streak, shown ->
                StreakTier.milestones.lastOrNull { it.days <= streak }?.takeIf { it.days > (shown ?: 0) }
            }.collect { tier -> if (tier != null) eventChannel.emit(tier) }
        }
        viewModelScope.launch { entitlementState.collect { premiumFlow.value = it.hasPaidAccess(System.currentTimeMillis()) } }
        viewModelScope.launch {
            dailyBudgetFlow.collect { day -> if (day.budgetCents == null && day.entries.isNotEmpty()) loadPreferences(this@BudgetViewModel) }
        }
    }

    internal val syncingFlow = MutableStateFlow(false)
    val syncingState = syncingFlow.asStateFlow()

    /** The longer of the current streak and the best one stored. */
    val bestStreakState = combine(streakState, preferences.bestStreakEverFlow as Flow<Int?>) { streak, best ->
        maxOf(streak, best ?: 0)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), 0)

    /** A streak milestone reached and not yet acknowledged. */
    val streakTierReached = eventFlow

    /** The day key the day was closed on; the day counts as closed while it is still today. */
    private val closedDayFlow = MutableStateFlow<String?>(null)
    val dayClosedState = combine(closedDayFlow, dailyBudgetFlow) { closed, day -> closed != null && closed == day.dayKey }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    /** Today's split for the close-the-day sheet; null until the day has loaded. */
    val daySummaryState = dailyBudgetFlow.map { day ->
        if (day.dayKey.isEmpty()) null else DaySummary.of(day.entries)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    val emptyMessageState = combine(periodFlow, hasEntriesState) { period, any -> emptyMessage(period, any) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyMessage(BudgetPeriod.DAY, false))

    /** The local day the shown figures belong to. */
    val dayWindowState = dailyBudgetFlow.map { DayWindow.of(it.dayKey) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), DayWindow.of(""))

    /** Today's insight on Home; NoInsight until one is asked for. */
    val dayInsightFlow = MutableStateFlow<DayInsight>(NoInsight)

    fun selectPeriod(period: BudgetPeriod) {
        periodFlow.value = period
    }

    /** Pull-to-refresh: re-syncs the entitlement; syncingFlow stays true until resumeSync ends. */
    fun refresh() {
        if (syncingFlow.value) return
        syncingFlow.value = true
        viewModelScope.launch { resumeSync(this@BudgetViewModel) }
    }

    fun acknowledgeTier(tier: StreakTier) {
        eventChannel.resetReplayCache()
        viewModelScope.launch { preferences.dataStore.edit(SetLastMilestoneShown(tier.days, null)) }
    }

    /** Records today as closed. */
    fun closeDay() {
        closedDayFlow.value = dailyBudgetFlow.value.dayKey
    }

    fun refreshDayInsight() {
        val day = DaySummary.of(dailyBudgetFlow.value.entries)
        dayInsightFlow.value = if (day.total == 0L) NoInsight else TextInsight(
            if (day.wantsPercent > day.needsPercent) "Wants lead today at ${day.wantsPercent}% of your spend."
            else "Needs carry today at ${day.needsPercent}% of your spend."
        )
    }

}
