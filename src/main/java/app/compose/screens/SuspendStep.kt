package app.compose.screens

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SuspendStep : g0.o_2 {
   var completed: Boolean = false
   var continuation: Continuation<Unit>? = null

   /**
    * Returns at once when completed is set; otherwise it suspends until the stored continuation is
    * resumed.
    */
   suspend fun awaitStop() {
      if (completed) {
         return
      }
      // Replaces the pending waiter and releases the previous one once this one is resumed.
      val previous = continuation
      suspendCoroutine<Unit> { continuation = it }
      previous?.resume(Unit)
   }
}
