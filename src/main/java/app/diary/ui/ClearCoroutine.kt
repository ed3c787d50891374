package app.diary.ui

import app.advisor.SpendingInsights as BudgetKeys

class ClearCoroutine(
    private val viewModel: PurchaseLogViewModel,
) {
    suspend operator fun invoke() {
        // BudgetKeys.todayKey() is evaluated at each call, not at construction.
        viewModel.dailyBudget.budgetState.emit(BudgetKeys.todayKey())
    }
}
