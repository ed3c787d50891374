package app.settings3

import app.advisor.LoaderHolder

/**
 * Hands the whole update to preferences; no fields are read here.
 */
internal suspend fun SettingsViewModel.applyUpdate(update: LoaderHolder) {
    preferences.applyUpdate(update)
}
