package app.entitlement

import app.advisor.Entitlement
import app.settings.PreferenceMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** One plan gate over the entitlement state: index 0 has paid (Pro) access, 1 has Max access. */
class StateGate(private val source: Flow<Entitlement>, private val index: Int) : Flow<Boolean> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(PreferenceMapper(collector as FlowCollector<Any?>, 2 + index))
    }
}
