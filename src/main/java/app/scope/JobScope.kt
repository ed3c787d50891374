/*
 * Coroutine scope over a given context whose close cancels the context's Job, doing nothing if
 * none is present.
 */
package app.scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class JobScope(override val coroutineContext: CoroutineContext) : AutoCloseable, CoroutineScope {
	override fun close() = coroutineContext[Job]?.cancel() ?: Unit
}
