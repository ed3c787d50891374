/*
 * Saves the scene at the current position to preferences as the onboarding stage, and ignores any
 * failure.
 */
package app.onboarding

import app.preferences.SetOnboardingStage
import app.preferences.edit

internal suspend fun saveSettingsCoroutine(stateHolder: OnboardingViewModel, payload: OnboardingState) {
    runCatching {
        val repository = stateHolder.prefs
        val position = payload.position
        // If the position is outside the scene list, the stage is 0. For example, position 5 with
        // four scenes gives stage 0.
        val stage = payload.scenes.takeIf { position in it.indices }?.get(position) ?: 0
        repository.dataStore.edit(SetOnboardingStage(stage, null))
    }
}
