/*
 * Holds settings-screen state. It exposes the repository's entitlement, shared eagerly with a
 * default until a real value arrives, and merges three mutable flows into a single UI flow.
 * Construction starts a load and a state collector in viewModelScope. reload cancels the previous
 * load job before it launches a new one.
 */
package app.budget.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.advisor.Entitlement
import app.entitlement.EntitlementRepository
import app.preferences.AppPreferences
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SettingsViewModel(
    val preferences: AppPreferences,
    repository: EntitlementRepository,
) : ViewModel() {

    private var loadJob: Job? = null
    val dataState: MutableStateFlow<Any?> = MutableStateFlow(null)
    val isRefreshing: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val hasError: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val settingsFlow: StateFlow<Entitlement> = repository.stateFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, Entitlement.DEFAULT)

    /**
     * Collectors first see SettingsUiState.Initial, then a Triple of data, refreshing and error
     * once combine emits; with Eagerly, that happens as soon as viewModelScope starts.
     */
    val uiStateFlow: StateFlow<Any?> = combine(
        dataState,
        isRefreshing,
        hasError,
    ) { data: Any?, refreshing: Boolean, error: Boolean ->
        Triple(data, refreshing, error)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, SettingsUiState.Initial)

    init {
        reload()
        viewModelScope.launch { collectState() }
    }

    fun reload() {
        loadJob?.cancel()
        // Clears any refreshing flag left by an earlier failed load before the new load starts.
        isRefreshing.value = false
        loadJob = viewModelScope.launch {
            observeState {}
        }
    }
}
