package app.advisor

import app.budget.BudgetRepository
import app.budget.EntryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

/** A day's budget together with its entries, as the Log, Home and Advisor screens read them. */
class DailyBudgetUseCase(
    val budgetRepository: BudgetRepository,
    val entryRepository: EntryRepository,
) {
    /** Day keys whose budget was just set or cleared; the observers of that day read it again. */
    val budgetState = MutableSharedFlow<String>(extraBufferCapacity = 8)

    private fun budgetFor(day: String): Flow<Long?> = flow {
        budgetState.onStart { emit(day) }.filter { it == day }.collect { emit(budgetRepository.getBudgetForDay(day)) }
    }

    /** NoBudget without a budget for [day], else the day's spent total against it. */
    fun observeStatus(day: String): Flow<BudgetStatus> =
        combine(budgetFor(day), entryRepository.database.observeForDate(day)) { limit, entries ->
            if (limit == null) NoBudget else LimitedBudget(entries.sumOf { it.costCents }, limit)
        }

    /** The cents left of [day]'s budget (negative when over), null without a budget. */
    fun observeRemaining(day: String): Flow<Long?> =
        combine(budgetFor(day), entryRepository.database.observeForDate(day)) { limit, entries ->
            limit?.let { it - entries.sumOf { e -> e.costCents } }
        }

    /** Sets [day]'s budget, or clears it with null, and tells the observers of that day. */
    suspend fun setBudget(day: String, cents: Long?) {
        if (cents == null) budgetRepository.clearDay(day) else budgetRepository.setBudgetForDay(day, cents)
        budgetState.emit(day)
    }
}
