/*
 * Keeps the onboarding steps in a MutableStateFlow of OnboardingState and moves a position through
 * its scenes. back and next clamp at both ends and then persist the state in a launched coroutine.
 * skip, finish and retry all launch routePayload with the current state. Currency and the
 * full-history gate are exposed as eagerly shared StateFlows.
 */
package app.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.entitlement.EntitlementRepository
import app.preferences.AppPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The onboarding flow's state (view-model id 2). Each step is saved as the onboarding stage;
 * finishing, skipping or retrying saves the goal through routePayload.
 */
class OnboardingViewModel(val prefs: AppPreferences, entitlementRepository: EntitlementRepository) : ViewModel() {
    val state = MutableStateFlow(OnboardingState())
    /**
     * Reads ₱ until the store's first value arrives.
     */
    val currency = prefs.currencySymbolFlow.stateIn(viewModelScope, SharingStarted.Eagerly, "₱")
    val hasFullHistory = entitlementRepository.primaryGate.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    fun start(replay: Boolean) {
        state.value = OnboardingState(replay = replay)
    }

    fun selectGoal(goal: String) {
        state.update { it.copy(goal = goal) }
    }

    fun back() {
        // At position 0 the state is left unchanged, but persist still runs.
        state.update { if (it.position > 0) it.copy(position = it.position - 1) else it }
        persist()
    }

    fun next() {
        // The last valid position is scenes.size - 1. With 3 scenes, next from position 2 stays at
        // 2.
        state.update { if (it.position < it.scenes.size - 1) it.copy(position = it.position + 1) else it }
        persist()
    }

    fun skip() = complete()

    fun finish() = complete()

    fun retry() = complete()

    fun complete() {
        viewModelScope.launch { routePayload(this@OnboardingViewModel, state.value) }
    }

    fun persist() {
        viewModelScope.launch { saveSettingsCoroutine(this@OnboardingViewModel, state.value) }
    }
}
