/*
 * DispatchFlow puts several flow operators behind one class and chooses one by kind at collect
 * time. Each kind casts first and second to the types it expects, so a caller must pair the kind
 * with matching arguments. Kind 0 runs a start block and then collects a second flow. Kind 1
 * forwards upstream failures to a handler. Kind 3 collects a shared flow until its own collector
 * aborts. The other kinds wrap the downstream collector in an adapter and collect first through
 * it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.flow

import app.adapter.StringArrayAdapter
import app.collect.OwnerCollector
import app.state.StateCollector
import app.state.StateHolder
import app.support.FlowOwner
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catchImpl
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.SafeCollector

class DispatchFlow(
    val first: Any?,
    val kind: Int,
    val second: Any?,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                // Emissions from the start block go through a SafeCollector, which checks that
                // they happen in the collecting coroutine's context.
                val safeCollector = SafeCollector(collector, coroutineContext)
                try {
                    (first as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
                } finally {
                    // This runs in finally so the intercepted continuation is released even when
                    // the start block throws.
                    safeCollector.releaseIntercepted()
                }
                (second as Flow<Any?>).collect(collector)
            }

            1 -> {
                // catchImpl sends first's values to collector and returns the upstream throwable,
                // or null on normal completion. Exceptions raised by downstream are rethrown
                // rather than returned.
                val exception = (first as Flow<Any?>).catchImpl(collector)
                if (exception != null) {
                    (second as suspend FlowCollector<Any?>.(Throwable) -> Unit).invoke(collector, exception)
                }
            }

            2 -> {
                // The reference starts out null and is created on each collect call, so
                // TrackingCollector state never leaks between collections.
                val ref = Ref.ObjectRef<Any?>()
                (first as Flow<Any?>).collect(TrackingCollector(ref, collector, second as TrackingFlow))
            }

            3 -> {
                val owner = StringArrayAdapter(second, 7, collector)
                try {
                    (first as SharedFlow<Any?>).collect(owner)
                } catch (e: AbortFlowException) {
                    // Only swallow the abort raised by this collector
                    if (e.owner !== owner) {
                        // An abort owned by some other collector must keep propagating so that the
                        // flow it belongs to also stops.
                        throw e
                    }
                }
            }

            4 -> (first as Flow<Any?>).collect(StringArrayAdapter(collector, 9, second))

            5 -> (first as Flow<Any?>).collect(OwnerCollector(collector, second as FlowOwner))

            6 -> (first as Flow<Any?>).collect(StateCollector(collector, second as StateHolder, 0))

            else -> (first as Flow<Any?>).collect(StringArrayAdapter(collector, 12, second))
        }
    }
}
