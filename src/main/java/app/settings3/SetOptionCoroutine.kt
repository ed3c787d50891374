/*
 * Saves the option-enabled preference from the given flag, delegating the write entirely.
 */
package app.settings3

internal suspend fun SettingsViewModel.setOption(enabled: Boolean) {
    preferences.setOptionEnabled(enabled)
}
