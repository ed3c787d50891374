/*
 * Suspends a producer until its channel closes, then runs block, including when the wait is
 * cancelled. It must be called from the producer's own coroutine.
 */
package app.ui2

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun ProducerScope<*>.awaitClose2(block: () -> Unit) {
    // The producer coroutine is itself the ProducerScope, so a different Job means the call came
    // from another coroutine.
    check(currentCoroutineContext()[Job] === this) { "awaitClose() can only be invoked from the producer context" }
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            channel.invokeOnClose { cont.resume(Unit) { } }
        }
    } finally {
        block()
    }
}
