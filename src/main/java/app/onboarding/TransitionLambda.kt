/*
 * Supplies transitions as (Any) -> Any lambdas chosen by kind. Kind 0 slides and fades pages
 * horizontally by direction. Kind 1 edits a semantics configuration and returns Unit. Every other
 * kind cross-fades. The receiver cast is unchecked, so a receiver of the wrong type throws
 * ClassCastException.
 */
package app.onboarding

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.ui.semantics.SemanticsConfiguration
import app.press.AnimationSpecs

class TransitionLambda(private val kind: Int) : (Any) -> Any {
    override fun invoke(receiver: Any): Any = when (kind) {
        0 -> {
            // Moving from index 1 to 2 counts as forward. The new page then starts at +width,
            // entering from the right, and the old page exits toward -width.
            val forward = (receiver as AnimatedContentTransitionScope<Int>).run { targetState > initialState }
            // The incoming page uses medium tweens and the outgoing page uses fast ones, so the
            // old page clears first.
            slideInHorizontally(animationSpec = AnimationSpecs.mediumTween()) { if (forward) it else -it } +
                fadeIn(animationSpec = AnimationSpecs.mediumTween()) togetherWith
                slideOutHorizontally(animationSpec = AnimationSpecs.fastTween()) { if (forward) -it else it } +
                fadeOut(animationSpec = AnimationSpecs.fastTween())
        }
        1 -> {
            val configuration = receiver as SemanticsConfiguration
            configuration[L0.r_2.h] = Unit
            L0.t_2.e(configuration)
            Unit
        }
        else -> {
            (receiver as AnimatedContentTransitionScope<Int>).run {
                // The new content fades in with the quick tween while the old content fades out
                // with the fast one.
                fadeIn(animationSpec = AnimationSpecs.quickTween()) togetherWith fadeOut(animationSpec = AnimationSpecs.fastTween())
            }
        }
    }

    companion object {
        val ForwardTransition = TransitionLambda(0)
        val BackwardTransition = TransitionLambda(1)
        val FadeTransition = TransitionLambda(2)
    }
}
