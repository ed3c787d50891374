/*
 * Saves the reduced-motion preference from the given flag, delegating the write entirely.
 */
package app.settings3

import app.preferences.setReducedMotion

internal suspend fun SettingsViewModel.setFlag(enabled: Boolean) {
    preferences.setReducedMotion(enabled)
}
