package app.budget2

import R5.F_2
import U5.L
import U5.M
import U5.Q_2
import U5.S_2
import U5.X_2
import U5.a0_2
import U5.i_2
import U5.u_2
import U5.z_2
import advisor.ui.CategoryMapper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.advisor.BudgetPeriod
import app.advisor.DailyBudgetState
import app.advisor.DailyBudgetUseCase
import app.advisor.DayChangeWatcher
import app.advisor.DayFlowCollector
import app.advisor.Entitlement
import app.advisor.SummaryCalculator
import app.advisor.SummaryStats
import app.budget.EntryRepository
import app.entitlement.EntitlementRepository
import app.entitlement.SyncManager
import app.preferences.AppPreferences

/**
 * Holds the budget screen's shared state flows.
 */
internal class BudgetViewModel(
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
    val dailyBudgetFlow =
        X_2.q(
            X_2.r(
                X_2.j(I2.h(DayChangeWatcher(2, null))),
                DayFlowCollector(null, dailyBudgetUseCase, 1)
            ),
            viewModelScope,
            a0_2.a(2),
            DailyBudgetState.INITIAL
        )

    /**
     * Premium starts as true until something writes to premiumFlow.
     */
    val premiumFlow = X_2.c(true)
    val premiumState = S_2(premiumFlow)

    val periodFlow = X_2.c(BudgetPeriod.DAY)
    val periodState = S_2(periodFlow)

    /**
     * Recomputes whenever periodFlow changes. The all-zero SummaryStats is shown before the first
     * result.
     */
    val periodEntries = X_2.q(
        X_2.r(periodFlow, z_2(this, null)),
        viewModelScope,
        a0_2.a(2),
        SummaryStats(0L, 0L, 0, 0, 0L, 0, 0, u5.t_2.p, 0L)
    )

    val budgetState = X_2.q(
        u_2(periodEntries, 4),
        viewModelScope,
        a0_2.a(2),
        0
    )

    /**
     * "₱" is shown until preferences.currencyFlow emits.
     */
    val currencyState = X_2.q(
        preferences.currencyFlow,
        viewModelScope,
        a0_2.a(2),
        "₱"
    )

    /**
     * Assigned in the init block below. That block depends on the entries flow, so these states
     * cannot be initialized inline before it.
     */
    val entitlementState: S_2
    val overBudgetState: S_2
    val alertState: S_2
    val spentState: S_2
    val entriesTotalState: S_2
    val progressState: S_2
    val summaryState: S_2

    init {
        // The entry list feeds several of the states below and is not kept itself.
        val entries = X_2.q(
            entryRepository.observeEntries(),
            viewModelScope,
            a0_2.a(2),
            u5.t_2.p
        )

        entitlementState = X_2.q(
            entitlementRepository.stateFlow,
            viewModelScope,
            a0_2.a(2),
            Entitlement.DEFAULT
        )

        overBudgetState = X_2.q(
            u_2(entries, 5),
            viewModelScope,
            a0_2.a(2),
            false
        )

        alertState = X_2.q(
            L(arrayOf<i_2>(entries, periodFlow, entitlementState), EntriesByPeriodTransform(4, null)),
            viewModelScope,
            a0_2.a(2),
            u5.t_2.p
        )

        spentState = X_2.q(
            u_2(entries, 6),
            viewModelScope,
            a0_2.a(2),
            0
        )

        entriesTotalState = X_2.q(
            u_2(entries, 7),
            viewModelScope,
            a0_2.a(2),
            0
        )

        // Reads entriesTotalState, so it must be assigned after that state.
        progressState = X_2.q(
            M(entriesTotalState, preferences.limitFlow, LimitProgressTransform(3, null, 1)),
            viewModelScope,
            a0_2.a(2),
            0
        )

        // Reads currencyState and dailyBudgetFlow. Property initializers above run first, in
        // textual order, so both are already set here.
        summaryState = X_2.q(
            L(
                arrayOf<i_2>(entries, periodFlow, currencyState, dailyBudgetFlow, entitlementState),
                CategoryMapper(2, null)
            ),
            viewModelScope,
            a0_2.a(2),
            u5.t_2.p
        )
    }

    /**
     * Created before the second init block, so it exists before the collectors launched there
     * start.
     */
    val eventChannel = X_2.b(1, 0, 5)
    val eventFlow = Q_2(eventChannel)

    init {
        // These four collectors run in viewModelScope and are cancelled together when the
        // ViewModel is cleared.
        F_2.u(viewModelScope, null, 0, PeriodFlowCollector(this, null), 3)
        F_2.u(viewModelScope, null, 0, PeriodEventLauncher(this, null), 3)
        F_2.u(viewModelScope, null, 0, PeriodCombineCollector(this, null), 3)
        F_2.u(viewModelScope, null, 0, PeriodStateCollector(this, null), 3)
    }

    internal val syncingFlow = X_2.c(false)
    val syncingState = S_2(syncingFlow)

}
