/*
 * Provides a `Context` property delegate that builds one preference store on first read and
 * returns that same instance afterwards. The store combines a file-based serializer, migrations
 * made from the application context, a handler and the given scope.
 */
package app.datastore

import android.content.Context
import app.preferences.PreferenceStore
import app.settings.CoroutineStarter
import app.settings.SettingsMigration
import app.ui.DispatchLambda
import base.CaseLambda
import coroutines.TaskScope
import files.FileAccess
import handlers.CaseHandler
import storage.PreferencesFileStorage
import util.RectUtil
import kotlin.reflect.KProperty

/**
 * Lazily creates a single preference store and reuses it on later reads.
 */
class DataStoreDelegate(
    val fileName: String,
    val produceMigrations: (Context) -> List<Any?>,
    val scope: TaskScope
) {
    @Volatile var cachedStore: PreferenceStore? = null
    val lock = Any()

    operator fun getValue(thisRef: Context, property: KProperty<*>): PreferenceStore {
        return cachedStore ?: synchronized(lock) {
            // Checked again inside the lock, so two threads racing past the fast path build only
            // one store.
            if (cachedStore == null) {
                // The application context is used instead of the caller's context, so no activity
                // is kept alive by the store.
                val appContext = thisRef.applicationContext
                val migrations = produceMigrations(appContext)
                val preferencesFactory = DispatchLambda(appContext, 5, this)
                val serializer = PreferencesFileStorage(FileAccess.DEFAULT, CaseLambda(preferencesFactory, 13))
                val handler = CaseHandler(1)
                val migrationList = RectUtil.listOf(SettingsMigration(migrations, null))
                val dataStore = CoroutineStarter(serializer, migrationList, handler, scope)
                val store = PreferenceStore(dataStore)
                cachedStore = PreferenceStore(store)
            }
            cachedStore!!
        }
    }
}
