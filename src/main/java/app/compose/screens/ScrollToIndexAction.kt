/*
 * Provides ScrollableSemanticsNode's two index callbacks: kind 0 finds the index whose key equals
 * the argument, and any other kind checks an index and launches ScrollToItemCoroutine for it.
 */
package app.compose.screens

import kotlin.jvm.internal.Lambda

class ScrollToIndexAction(
   val owner: ScrollableSemanticsNode,
   val kind: Int
) : Lambda<Any>(1), (Any?) -> Any {
   override fun invoke(a: Any?): Any {
      when (kind) {
         0 -> {
            // Index of the item whose key equals the argument, or -1.
            val lookup = owner.itemIndexLookup.invoke() as B.U_2
            val count = lookup.b()
            var index = 0
            while (true) {
               if (index >= count) {
                  index = -1
                  break
               }
               // Matching uses equals and stops at the first hit, so a duplicated key resolves to
               // its lowest index.
               if (lookup.c(index) == a) {
                  break
               }
               index++
            }
            return index
         }
         else -> {
            val index = (a as Number).toInt()
            val lookup = owner.itemIndexLookup.invoke() as B.U_2
            // Valid indices run from 0 to count - 1; with 3 items, index 3 throws "Can't scroll to
            // index 3, it is out of bounds [0, 3)".
            if (index < 0 || index >= lookup.b()) {
               throw IllegalArgumentException(("Can't scroll to index " + index + ", it is out of bounds [0, " + lookup.b() + ')').toString())
            }
            R5.F_2.u(owner.y0(), null, 0, ScrollToItemCoroutine(owner, index, null), 3)
            // true is returned once the coroutine has been passed to R5.F_2.u, without waiting for
            // the scroll.
            return true
         }
      }
   }
}
