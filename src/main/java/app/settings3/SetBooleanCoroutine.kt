/*
 * Saves the haptics-enabled preference from the given flag, delegating the write entirely.
 */
package app.settings3

import app.preferences.setHapticsEnabled

internal suspend fun SettingsViewModel.setBoolean(enabled: Boolean) {
    preferences.setHapticsEnabled(enabled)
}
