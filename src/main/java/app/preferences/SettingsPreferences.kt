/*
 * Exposes settings as flows and writes them as DataStore edits. Reads go through projected, which
 * runs the store's data through the PreferenceMapper projection selected by its kind number.
 * Writes either pass one of the package's prebuilt edit steps to the edit extension or run a local
 * block over MutablePreferences. applyUpdate reads the current display settings, lets the caller
 * transform them and writes the results back.
 */
package app.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit as editPreferences
import app.advisor.AdvisorSettings
import app.advisor.AdvisorTheme
import app.advisor.FontScaleStep
import app.settings.PreferenceMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/** The store's data through one PreferenceMapper projection ([kind] as PreferenceMapper numbers them). */
@Suppress("UNCHECKED_CAST")
fun <T> AppPreferences.projected(kind: Int): Flow<T> =
    flow { dataStore.data.collect(PreferenceMapper(this as FlowCollector<Any?>, kind)) }

/**
 * Each getter builds a new cold flow, and every collection starts its own read of dataStore.data.
 */
val AppPreferences.spendingGoal: Flow<String> get() = projected(14)
val AppPreferences.crashReportsEnabled: Flow<Boolean> get() = projected(17)
val AppPreferences.backupFolderUri: Flow<String?> get() = projected(18)
val AppPreferences.autoBackupEnabled: Flow<Boolean> get() = projected(20)
val AppPreferences.lastBackupAt: Flow<Long> get() = projected(21)
val AppPreferences.availableUpdate: Flow<AvailableUpdate?> get() = projected(23)

/**
 * Each call is its own edit transaction, so two setters called in a row make two separate edits.
 */
private suspend fun AppPreferences.write(block: (MutablePreferences) -> Unit) {
    dataStore.editPreferences { block(it) }
}

suspend fun AppPreferences.setCurrency(symbol: String, code: String) { dataStore.edit(SetCurrency(symbol, code, null)) }
suspend fun AppPreferences.setHapticsEnabled(enabled: Boolean) { dataStore.edit(SetHapticsEnabled(enabled, null)) }
suspend fun AppPreferences.setReducedMotion(enabled: Boolean) { dataStore.edit(SetReducedMotion(enabled, null)) }
suspend fun AppPreferences.setCrashReportsEnabled(enabled: Boolean) { dataStore.edit(SetCrashReportsEnabled(enabled, null)) }
suspend fun AppPreferences.setLastBackupAt(at: Long) { dataStore.edit(SetLastBackupAt(at, null)) }
suspend fun AppPreferences.setLastUpdateCheckAt(at: Long) { dataStore.edit(SetLastUpdateCheckAt(at, null)) }
suspend fun AppPreferences.setBackupFolderUri(uri: String?) { dataStore.edit(SetNonBlankStringAction(uri, null)) }
/**
 * Writes the key that MappedPreferenceFlow reads as flow 0, which reads false while unset.
 */
suspend fun AppPreferences.setSoundEnabled(enabled: Boolean) = write { it[AppPreferences.SFX_ENABLED_KEY] = enabled }
/**
 * Only the id is stored, so a reader has to map it back to a FontScaleStep.
 */
suspend fun AppPreferences.setFontScaleStep(step: FontScaleStep) = write { it[AppPreferences.FONT_SCALE_STEP_KEY] = step.id }
suspend fun AppPreferences.setTheme(theme: AdvisorTheme) = write { it[AppPreferences.THEME_ID_KEY] = theme.id }
suspend fun AppPreferences.setSpendingGoal(goal: String) = write { it[AppPreferences.SPENDING_GOAL_KEY] = goal }
suspend fun AppPreferences.setDailyReminderEnabled(enabled: Boolean) = write { it[AppPreferences.REMINDER_ENABLED_KEY] = enabled }
suspend fun AppPreferences.setReminderHour(hour: Int) = write { it[AppPreferences.REMINDER_HOUR_KEY] = hour }

/** Stores the update the update check found, or clears it when there is none. */
suspend fun AppPreferences.setAvailableUpdate(update: AvailableUpdate?) = write {
    // Null removes all three keys together, so none of them stays behind from an earlier update.
    if (update == null) {
        it.remove(AppPreferences.UPDATE_AVAILABLE_NAME_KEY)
        it.remove(AppPreferences.UPDATE_AVAILABLE_CODE_KEY)
        it.remove(AppPreferences.UPDATE_AVAILABLE_URL_KEY)
    } else {
        // All three keys are written in one edit, so readers never see a name without its code and
        // URL.
        it[AppPreferences.UPDATE_AVAILABLE_NAME_KEY] = update.versionName
        it[AppPreferences.UPDATE_AVAILABLE_CODE_KEY] = update.versionCode
        it[AppPreferences.UPDATE_AVAILABLE_URL_KEY] = update.apkUrl
    }
}

/** Applies [update] to the stored display settings and writes the theme, currency and text size it gives. */
suspend fun AppPreferences.applyUpdate(update: (AdvisorSettings) -> AdvisorSettings) {
    // Each setting is read once with first(). A write that lands after these reads and before the
    // setters below is overwritten.
    val settings = update(AdvisorSettings(themeIdFlow.first(), currencySymbolFlow.first(), currencyCodeFlow.first(), fontScaleStepFlow.first()))
    // Theme, currency and text size are written as three separate edits in this order. If one
    // fails, the earlier ones stay written.
    setTheme(settings.theme)
    setCurrency(settings.currencySymbol, settings.currencyCode)
    // The font scale step receives the whole settings object.
    dataStore.edit(SetFontScaleStep(settings, null))
}
