/*
 * Saves the chosen goal to preferences while the state shows saving. Success sets done, and
 * failure sets saveFailed.
 */
package app.onboarding

import app.preferences.ApplyConfigAction
import app.preferences.edit
import kotlinx.coroutines.flow.update

internal suspend fun routePayload(stateHolder: OnboardingViewModel, payload: OnboardingState) {
    stateHolder.state.update { it.copy(saving = true, saveFailed = false) }
    val repository = stateHolder.prefs
    val goal = payload.goal
    val result = runCatching {
        // The second argument is true only when the goal is exactly "budget".
        repository.dataStore.edit(ApplyConfigAction(goal, goal == "budget", null))
    }
    stateHolder.state.update { it.copy(saving = false, saveFailed = result.isFailure, done = result.isSuccess) }
}
