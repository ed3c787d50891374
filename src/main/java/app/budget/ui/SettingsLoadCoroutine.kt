/*
 * Calls clearIntroPaywallPending on the view model's preferences; any Throwable from that call
 * sets isRefreshing to true instead.
 */
package app.budget.ui

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.loadSettings(viewModel: SettingsViewModel) {
    try {
        viewModel.preferences.clearIntroPaywallPending()
    } catch (e: Throwable) {
        viewModel.isRefreshing.value = true
    }
}
