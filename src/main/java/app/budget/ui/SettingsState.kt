package app.budget.ui

import app.preferences.AppPreferences
import app.preferences.ClearIntroPaywallPending
import app.preferences.edit
import kotlinx.coroutines.coroutineScope

/** The shell view model's combined state before anything loads: no data, not refreshing, no error. */
object SettingsUiState {
    val Initial: Any = Triple(null, false, false)
}

/** Keeps dataState on the latest entitlement. */
internal suspend fun SettingsViewModel.collectState() {
    settingsFlow.collect { dataState.value = it }
}

/** One load: the intro paywall flag cleared, then [onDone]. */
internal suspend fun SettingsViewModel.observeState(onDone: () -> Unit) {
    coroutineScope { loadSettings(this@observeState) }
    onDone()
}

internal suspend fun AppPreferences.clearIntroPaywallPending() {
    dataStore.edit(ClearIntroPaywallPending(2, null))
}
