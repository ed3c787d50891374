/*
 * Holds the shared lambdas used by the split screen: the transition played when the budget period
 * changes, and the two semantics blocks applied in SpendingSplitContent.
 */
package app.budget2

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.advisor.BudgetPeriod
import app.press.Motion

object SplitContentLambda {
  /** Slides the split in from the side of the newer period and fades the old one out. */
  val ANIMATED_CONTENT: AnimatedContentTransitionScope<BudgetPeriod>.() -> ContentTransform = {
    val forward = targetState.ordinal > initialState.ordinal
    val enter = fadeIn(animationSpec = Motion.enter()) +
      slideInHorizontally(animationSpec = Motion.enter()) { width -> if (forward) width else -width }
    val exit = fadeOut(animationSpec = Motion.exit()) +
      slideOutHorizontally(animationSpec = Motion.exit()) { width -> if (forward) -width else width }
    enter togetherWith exit
  }

  val SEMANTICS: SemanticsPropertyReceiver.() -> Unit = {
    contentDescription = "Loading spending split"
  }

  /**
   * This is deliberately empty: passing it to clearAndSetSemantics drops the node's own semantics
   * and those of its children.
   */
  val CLEAR_AND_SET_SEMANTICS: SemanticsPropertyReceiver.() -> Unit = {}
}
