/*
 * Stores the chosen font scale step in preferences, delegating the write entirely.
 */
package app.settings3

import app.advisor.FontScaleStep
import app.preferences.setFontScaleStep

internal suspend fun SettingsViewModel.applyConfig(config: FontScaleStep) {
    preferences.setFontScaleStep(config)
}
