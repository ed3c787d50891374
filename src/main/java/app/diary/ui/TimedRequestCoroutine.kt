/*
 * Asks the repository for today's key, passing timeoutMs through unchanged.
 */
package app.diary.ui

import app.advisor.SpendingInsights

internal suspend fun PurchaseLogViewModel.timedRequest(timeoutMs: Long) {
    dailyBudget.repository.request(SpendingInsights.todayKey(), timeoutMs)
}
