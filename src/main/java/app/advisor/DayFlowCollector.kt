package app.advisor

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import com.obrotec.app.data.model.Entry
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

/** The budget of the current day key; switches to the new day as soon as the key changes. */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun budgetFlow(useCase: DailyBudgetUseCase, dayKeys: Flow<String>) = dayKeys.flatMapLatest { dayKey ->
    flow { emit(useCase.budgetRepository.getBudgetForDay(dayKey)) }
}

/** The budget and the entries of the current day key; switches to the new day as soon as the key changes. */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun dayFlow(useCase: DailyBudgetUseCase, dayKeys: Flow<String>) = dayKeys.flatMapLatest { dayKey ->
    val budget = useCase.budgetRepository.observeBudgetForDay(dayKey)
    val repository = useCase.entryRepository
    // Entries are rebuilt whenever the day's rows or the settings change.
    val entries = combine(
        repository.database.observeForDate(dayKey),
        repository.entitlements.stateFlow,
    ) { rows, settings ->
        repository.filterFromDate(rows, settings)
    }
    // A pair appears only once both sides have emitted, and again as the day's budget row or its
    // entries change.
    combine(budget, entries) { dayBudget, dayEntries ->
        dayBudget to dayEntries
    }
}

/** A day's budget (null when none is set) with the day's visible entries. */
data class DailyBudgetState(val dayKey: String, val budgetCents: Long?, val entries: List<Entry>) {
    companion object {
        val INITIAL = DailyBudgetState("", null, emptyList())
    }
}

/**
 * The transformLatest block over day keys: kind 1 emits [DailyBudgetState], kind 0 the
 * (budget, entries) pair of [dayFlow].
 */
class DayFlowCollector(
    completion: Continuation<*>?,
    private val useCase: DailyBudgetUseCase,
    private val kind: Int,
) : suspend (FlowCollector<Any?>, String) -> Unit {
    constructor(useCase: DailyBudgetUseCase) : this(null, useCase, 0)

    override suspend fun invoke(collector: FlowCollector<Any?>, dayKey: String) {
        val day = dayFlow(useCase, flowOf(dayKey))
        if (kind == 1) {
            collector.emitAll(day.map { (budget, entries) -> DailyBudgetState(dayKey, budget, entries) })
        } else {
            collector.emitAll(day)
        }
    }
}
