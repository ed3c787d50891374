/*
 * Passes the given name straight to preferences for storage, with no checks.
 */
package app.settings3

internal suspend fun SettingsViewModel.setName(name: String) {
    preferences.setName(name)
}
