package app.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit as editPreferences

/**
 * Runs one of this package's edit steps (compiled suspend lambdas over MutablePreferences, built
 * with a null continuation) against the store as one edit.
 */
@Suppress("UNCHECKED_CAST")
suspend fun DataStore<Preferences>.edit(step: Function2<*, *, *>): Preferences =
    editPreferences(step as suspend (MutablePreferences) -> Unit)

/** Removes the global daily budget once BudgetRepository has copied it into a day. */
suspend fun AppPreferences.removeFirstLaunchFlag() {
    dataStore.edit(RemoveFlagAction(2, null))
}

/** Clears every stored setting. */
suspend fun AppPreferences.clearAllEntries() {
    dataStore.edit(ClearAllEntriesAction(2, null))
}
