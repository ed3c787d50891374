package app.press

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import w.a1_2
import y0.E_2

suspend fun paperFlowCollector(scope: E_2, action: Action, callback: () -> Unit)
{
    val onGesture = io.sentry.android.replay.capture.n_2(action, 18, callback)
    // Returns at once if the call completes without suspending; otherwise it resumes through
    // continuation.
    suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> a1_2.d(scope, onGesture, null, continuation, 13) }
}
