/*
 * Passes a settings transform function through to preferences, which applies the update.
 */
package app.settings3

import app.advisor.AdvisorSettings
import app.preferences.applyUpdate

internal suspend fun SettingsViewModel.applyUpdate(update: (AdvisorSettings) -> AdvisorSettings) {
    preferences.applyUpdate(update)
}
