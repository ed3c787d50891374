package app.diary.ui

import app.advisor.SpendingInsights

class ClearCoroutine(
    private val viewModel: PurchaseLogViewModel,
) {
    suspend operator fun invoke() {
        // SpendingInsights.todayKey() is evaluated at each call, not at construction.
        viewModel.dailyBudget.budgetState.emit(SpendingInsights.todayKey())
    }
}
