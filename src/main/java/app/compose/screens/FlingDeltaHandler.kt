/*
 * Handles one step of an animation over a scroll state. The animated value is clamped to
 * targetOffset, the change since the last step goes through decayAnimation, and the offset is
 * accumulated in offsetHolder. The Ref holders are shared with the caller: flag is cleared when a
 * step ends the run, counter is only read here, and exceptionHolder supplies the value for the
 * exception thrown at the end.
 */
package app.compose.screens

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class FlingDeltaHandler(
   val scrollState: B.n_2,
   val targetOffset: Float,
   val offsetHolder: Ref.FloatRef,
   val decayAnimation: w.a0_2,
   val flag: Ref.BooleanRef,
   val reverse: Boolean,
   val threshold: Float,
   val counter: Ref.IntRef,
   val exceptionHolder: Ref.ObjectRef<*>
) : Lambda<Any>(1), (Any?) -> Any {
   override fun invoke(a: Any?): Any {
      val animationScope = a as t.k_2
      val state = scrollState
      // When B.m_2.a is true on entry, the movement step is skipped, but the end checks still run.
      val atLimit = B.m_2.a(state)
      if (!atLimit) {
         var targetValue = targetOffset
         val valueFloat: Float
         // The value is capped on the target's side: with target 50, a value of 80 gives 50 and 30
         // stays 30; with target -50, a value of -80 gives -50.
         if (targetValue > 0.0F) {
            valueFloat = (animationScope.e.value as Number).toFloat()
            if (!(valueFloat > targetValue)) {
               targetValue = valueFloat
            }
         } else {
            valueFloat = (animationScope.e.value as Number).toFloat()
            if (!(valueFloat < targetValue)) {
               targetValue = valueFloat
            }
         }

         val delta = targetValue - offsetHolder.element
         val newOffset = decayAnimation.a(delta)
         if (!B.m_2.a(state) && !B.l_2.s(reverse, state)) {
            // A result from a that differs from delta ends the run: a() is called on the scope,
            // flag is cleared and the offset is not advanced.
            if (delta != newOffset) {
               animationScope.a()
               flag.element = false
               return Unit
            }

            offsetHolder.element += delta
            if (reverse) {
               if ((animationScope.e.value as Number).toFloat() > threshold) {
                  animationScope.a()
               }
            } else if ((animationScope.e.value as Number).toFloat() < -threshold) {
               animationScope.a()
            }

            if (reverse) {
               // From counter 2 onward, z is set to -100 when q() is below -100 in reverse mode,
               // or to 100 when v() exceeds 100 otherwise.
               if (counter.element >= 2 && 0 - state.q() > 100) {
                  state.z(-100)
               }
            } else if (counter.element >= 2 && state.v() > 100) {
               state.z(100)
            }
         }
      }

      // B.l_2.s wins: it resets z to 0 and ends the run; otherwise a true B.m_2.a throws B.i_2
      // carrying the rounded r(0) and the held value.
      if (B.l_2.s(reverse, state)) {
         state.z(0)
         flag.element = false
         animationScope.a()
      } else if (B.m_2.a(state)) {
         val rounded = J5.a.b(state.r(0))
         throw B.i_2(rounded, exceptionHolder.element as t.m_2)
      }

      return Unit
   }
}
