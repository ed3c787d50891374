/*
 * Suspends until a Guava ListenableFuture completes. It returns the value or rethrows the
 * failure's cause. A future that is already done is read without suspending.
 */
package app.ui2

import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.google.common.util.concurrent.Uninterruptibles
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

suspend fun <T> awaitFuture (future: ListenableFuture<T>): T {
	try {
		if (future.isDone) return Uninterruptibles.getUninterruptibly(future)
	} catch (e: ExecutionException) {
		throw e.cause!!
	}

	return suspendCancellableCoroutine {cont ->
		future.addListener({
			try {cont.resume(future.get())}
			catch (e: ExecutionException) {cont.resumeWithException(e.cause?:e)}
			catch (e: CancellationException) {cont.cancel(e)}
		}, MoreExecutors.directExecutor())
		
		// Cancelling the coroutine cancels the future without interrupting its running task.
		cont.invokeOnCancellation {future.cancel(false)}
	}
}
