/*
 * Scrolls the owner to one index as a resumable state machine. invoke makes a copy bound to the
 * given completion through n and starts it with p(Unit). Label 0 calls d on scrollState and
 * returns the suspend marker if it suspends; a later resume arrives with label 1, hands the result
 * to C7.b and finishes with Unit.
 */
package app.compose.screens

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class ScrollToItemCoroutine(
   val owner: ScrollableSemanticsNode,
   val index: Int,
   completion: x5.d_2?
) : z5.i_2(2, completion), (Any?, Any?) -> Any? {
   var label: Int = 0

   override fun invoke(p1: Any?, p2: Any?): Any? {
      return (n(p1 as R5.D_2, p2 as x5.d_2) as ScrollToItemCoroutine).p(Unit)
   }

   override fun n(value: Any?, completion: x5.d_2): x5.d_2 {
      return ScrollToItemCoroutine(owner, index, completion)
   }

   override fun p(result: Any?): Any? {
      val suspended = COROUTINE_SUSPENDED
      when (label) {
         0 -> {
            app.ui2.C7.b(result)
            val localScrollable = owner.scrollState
            // label is set before d is called, so a resume after suspension takes branch 1 instead
            // of starting the scroll again.
            label = 1
            if (localScrollable.d(index, this) === suspended) {
               return suspended
            }
         }
         1 -> app.ui2.C7.b(result)
         else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
      }
      return Unit
   }
}
