/*
 * Publishes a list's scrolling semantics: u0 writes the axis range, a key-to-index lookup, an
 * optional scroll-to-index action, a scroll offset provider and scrollState.c() into the
 * configuration. initScrollRanges builds the range and the action when the node is constructed,
 * and the providers read owner.scrollState on every call.
 */
package app.compose.screens

import androidx.compose.ui.semantics.SemanticsConfiguration

class ScrollableSemanticsNode(
   var itemIndexLookup: N5.g_2,
   var scrollState: B.g0_2,
   var orientation: w.W_2,
   var hasScrollToIndex: Boolean,
   var reverseLayout: Boolean
) : g0.p_2(), E0.n0_2 {
   lateinit var scrollAxisRange: L0.i_2
   var scrollToIndexAction: ScrollToIndexAction? = null
   /**
    * Built once and always published, unlike scrollToIndexAction.
    */
   val scrollToIndexLookup: ScrollToIndexAction = ScrollToIndexAction(this, 0)

   init {
      initScrollRanges()
   }

   /**
    * reverseLayout and hasScrollToIndex are read only here, so this must run again after either
    * changes; replacing scrollState needs no rebuild, because the providers read it live.
    */
   fun initScrollRanges() {
      scrollAxisRange = L0.i_2(ScrollMetricProvider(this, 1), ScrollMetricProvider(this, 2), reverseLayout)
      scrollToIndexAction = if (hasScrollToIndex) ScrollToIndexAction(this, 1) else null
   }

   override fun u0(configuration: SemanticsConfiguration) {
      L0.r_2.l.a(configuration, true)
      configuration.e(L0.r_2.E, scrollToIndexLookup)
      // Vertical orientation stores the range under key p, and any other orientation under key o.
      if (orientation == w.W_2.Vertical) {
         val range = scrollAxisRange
         L0.r_2.p.a(configuration, range)
      } else {
         val range = scrollAxisRange
         L0.r_2.o.a(configuration, range)
      }

      val action = scrollToIndexAction
      if (action != null) {
         configuration.e(L0.j.f, L0.a(null, action))
      }

      val scrollOffset = ScrollMetricProvider(this, 0)
      // The offset uses the kind 0 provider, wrapped in A.D_2 with 20.
      configuration.e(L0.j.A, L0.a(null, A.D_2(scrollOffset, 20)))
      L0.r_2.f.a(configuration, scrollState.c())
   }

   override fun z0(): Boolean {
      return false
   }
}
