package app.advisor

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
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
    val budget = flow { emit(useCase.budgetRepository.getBudgetForDay(dayKey)) }
    val repository = useCase.entryRepository
    // Entries are rebuilt whenever the day's rows or the settings change.
    val entries = combine(
        repository.entryDao.observeForDate(dayKey),
        repository.settingsStore.settings,
    ) { rows, settings ->
        repository.toDailyEntries(rows, settings)
    }
    // A pair appears only once both sides have emitted; the budget is read once per day key, so
    // later pairs reuse it.
    combine(budget, entries) { dayBudget, dayEntries ->
        dayBudget to dayEntries
    }
}
