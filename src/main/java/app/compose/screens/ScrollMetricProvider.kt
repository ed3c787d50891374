/*
 * Returns one metric of the owner's current scrollState on each call: kind 0 gives a() − e() as a
 * Float, kind 1 gives b(), and any other kind gives f().
 */
package app.compose.screens

import kotlin.jvm.internal.Lambda

class ScrollMetricProvider(
   val owner: ScrollableSemanticsNode,
   val kind: Int
) : Lambda<Any>(0), () -> Any {
   override fun invoke(): Any {
      return when (kind) {
         0 -> (owner.scrollState.a() - owner.scrollState.e()).toFloat()
         1 -> owner.scrollState.b()
         else -> owner.scrollState.f()
      }
   }
}
