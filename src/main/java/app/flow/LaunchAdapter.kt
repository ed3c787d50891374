/*
 * Collecting a SharedCollectFlow wraps the downstream collector in an adapter chosen by kind, then
 * collects the shared upstream through it. Kind 0 uses a StringArrayAdapter with code 6 and a
 * fresh counter. Every other kind uses a SettingsFlowMapper with its own code, and any value above
 * 6 falls back to code 14.
 */
package app.flow

import app.adapter.StringArrayAdapter
import app.preferences.SettingsFlowMapper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

class SharedCollectFlow(
    val upstream: SharedFlow<Any?>,
    val kind: Int,
) : Flow<Any?> {

    // Collecting a shared flow never completes normally
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                // The counter is created on each collect call, so concurrent or repeated
                // collectors never share a count and each one starts from zero.
                val counter = Ref.IntRef()
                upstream.collect(StringArrayAdapter(counter, 6, collector))
            }

            1 -> upstream.collect(SettingsFlowMapper(collector, 2))

            2 -> upstream.collect(SettingsFlowMapper(collector, 4))

            3 -> upstream.collect(SettingsFlowMapper(collector, 5))

            4 -> upstream.collect(SettingsFlowMapper(collector, 11))

            5 -> upstream.collect(SettingsFlowMapper(collector, 12))

            6 -> upstream.collect(SettingsFlowMapper(collector, 13))

            else -> upstream.collect(SettingsFlowMapper(collector, 14))
        }
    }
}
