/*
 * Passes the key and value together to preferences as the currency setting.
 */
package app.settings3

import app.preferences.setCurrency

internal suspend fun SettingsViewModel.setStringPair(key: String, value: String) {
    preferences.setCurrency(key, value)
}
