/*
 * Suspends until budgetState emits a state matching newState, and returns that state.
 */
package app.diary.ui

import app.advisor.QuotaState
import kotlinx.coroutines.flow.first

internal suspend fun PurchaseLogViewModel.collectState(newState: QuotaState): QuotaState =
    budgetState.first { it.stateMatches(newState) }
