package app.settings

import androidx.datastore.core.Data
import androidx.datastore.core.Final
import androidx.datastore.core.ReadException
import androidx.datastore.core.State
import androidx.datastore.core.UnInitialized
import kotlinx.coroutines.flow.FlowCollector

/**
 * PreferenceMapper's kind 0, a DataStore internal: unwraps the DataStore state into its current
 * data. It reads DataStore's internal State classes, so it stays out of the build.
 */
class DataStoreStateMapper(val downstream: FlowCollector<Any?>, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Unwraps the DataStore state into its current data.
                val data = when (val state = value as State<*>) {
                    is ReadException<*> -> throw state.readException
                    is Data<*> -> state.value
                    is Final<*>, is UnInitialized -> throw IllegalStateException(
                        "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542",
                    )
                }
                downstream.emit(data)
            }
        }
    }
}
