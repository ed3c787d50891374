package app.advisor

import app.budget.BudgetRepository
import app.budget.EntryRepository

/** A day's budget together with its entries, as the Log, Home and Advisor screens read them. */
class DailyBudgetUseCase(
    val budgetRepository: BudgetRepository,
    val entryRepository: EntryRepository,
)
