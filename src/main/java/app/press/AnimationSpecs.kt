/*
 * Motion tokens for Compose: cubic-Bézier easings, tweens of fixed length, two springs and a snap,
 * all gated by the snapshot flag motionEnabledState. Each spec function reads the flag when it is
 * called, so a spec built while the flag is false stays a 1 ms tween even after the flag flips
 * back. Callers that rebuild specs during composition pick up the change, because reading the
 * state subscribes them. The later functions and fields only rename the core tweens and easings,
 * and the two lambdas hand their work to PressTransitionLambda by kind.
 */
package app.press

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.SnapSpec
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.graphics.GraphicsLayerScope

// Every spec collapses to 1 ms while the state flag is false.
object AnimationSpecs {
    @JvmField val bouncySpring: Easing = CubicBezierEasing(0.16f, 1.0f, 0.3f, 1.0f)
    @JvmField val defaultSpring: Easing = FastOutSlowInEasing
    /**
     * Structural equality means writing the value it already holds notifies no reader; writing
     * false turns every tween and spring below into a 1 ms tween.
     */
    @JvmField val motionEnabledState: MutableState<Boolean> = mutableStateOf(true, structuralEqualityPolicy())
    @JvmField val mediumSpring: Easing = CubicBezierEasing(0.32f, 0.72f, 0.25f, 1.0f)
    @JvmField val quickSpring: Easing = CubicBezierEasing(0.05f, 0.7f, 0.1f, 1.0f)
    @JvmField val slowSpring: Easing = CubicBezierEasing(0.22f, 1.0f, 0.36f, 1.0f)

    fun <T> cardTween(): TweenSpec<T> {
        // Durations when motion is on, from shortest to longest: fast 120, quick 250, snappy 300,
        // card 360, medium and standard 450, slow 600 ms. The second argument is a zero delay.
        return tween(if (isMotionEnabled()) 360 else 1, 0, mediumSpring)
    }

    fun <T> fastTween(): TweenSpec<T> {
        return tween(if (isMotionEnabled()) 120 else 1, 0, defaultSpring)
    }

    /** Whether motion is on; the reduced motion setting turns it off. */
    fun isMotionEnabled(): Boolean {
        return motionEnabledState.value
    }

    fun <T> mediumTween(): TweenSpec<T> {
        // Same duration and easing as standardTween, so the two give the same motion.
        return tween(if (isMotionEnabled()) 450 else 1, 0, quickSpring)
    }

    fun <T> pulseSpec(): FiniteAnimationSpec<T> {
        if (!isMotionEnabled()) {
            // A spring has no set length, so the off case swaps in a 1 ms tween with the default
            // easing.
            return tween(1, 0)
        }
        // A damping ratio of 0.5 lets the value overshoot before it settles, and a stiffness of
        // 400 gives it a medium-low pull.
        return spring(0.5f, 400.0f)
    }

    fun <T> pulseSpecSlow(): FiniteAnimationSpec<T> {
        if (!isMotionEnabled()) {
            return tween(1, 0)
        }
        // Higher damping (0.75) and stiffness (1500) than pulseSpec give a quicker pulse with less
        // bounce.
        return spring(0.75f, 1500.0f)
    }

    fun <T> quickTween(): TweenSpec<T> {
        return tween(if (isMotionEnabled()) 250 else 1, 0, slowSpring)
    }

    fun <T> slowTween(): TweenSpec<T> {
        return tween(if (isMotionEnabled()) 600 else 1, 0, defaultSpring)
    }

    fun <T> snappyTween(): TweenSpec<T> {
        return tween(if (isMotionEnabled()) 300 else 1, 0, mediumSpring)
    }

    fun <T> standardTween(): TweenSpec<T> {
        return tween(if (isMotionEnabled()) 450 else 1, 0, quickSpring)
    }

    // The names other callers read the flag and the specs under; each is one of the above.
    fun motionEnabled(): Boolean = isMotionEnabled()
    fun animationsEnabled(): Boolean = isMotionEnabled()

    /**
     * These read the easings declared above, which are already set because object fields
     * initialise in source order.
     */
    @JvmField val easing: Easing = defaultSpring
    @JvmField val standardEasing: Easing = defaultSpring
    @JvmField val slideEasing: Easing = quickSpring
    @JvmField val settleEasing: Easing = slowSpring
    @JvmField val QuickSpring: Easing = quickSpring

    fun defaultSpring(): Easing = defaultSpring
    fun slowSpring(): Easing = slowSpring

    fun <T> quick(): TweenSpec<T> = quickTween()
    fun <T> fadeTween(): TweenSpec<T> = quickTween()
    fun <T> fadeSpec(): TweenSpec<T> = quickTween()
    fun <T> fadeIn(): TweenSpec<T> = quickTween()
    fun <T> fadeOut(): TweenSpec<T> = fastTween()
    fun <T> itemFadeInSpec(): TweenSpec<T> = quickTween()
    fun <T> itemFadeOutSpec(): TweenSpec<T> = fastTween()
    fun <T> enterFadeSpec(): TweenSpec<T> = quickTween()
    fun <T> exitSpec(): TweenSpec<T> = fastTween()
    fun <T> colorSpec(): TweenSpec<T> = quickTween()
    fun <T> smooth(): TweenSpec<T> = standardTween()
    fun <T> standard(): TweenSpec<T> = standardTween()
    fun <T> sizeTween(): TweenSpec<T> = standardTween()
    fun <T> sizeSpec(): TweenSpec<T> = standardTween()
    fun <T> enterTween(): TweenSpec<T> = snappyTween()
    fun <T> enterSpec(): TweenSpec<T> = snappyTween()
    fun <T> enterScaleSpec(): TweenSpec<T> = snappyTween()
    fun <T> emphasized(): TweenSpec<T> = cardTween()
    fun <T> progressSpec(): TweenSpec<T> = slowTween()
    fun <T> settleSpec(): TweenSpec<T> = mediumTween()
    fun <T> placement(): TweenSpec<T> = standardTween()
    fun <T> itemPlacementSpec(): TweenSpec<T> = standardTween()
    /**
     * Unlike the tweens and springs here, this ignores the motion flag and always jumps straight
     * to the target.
     */
    fun <T> snapSpec(): FiniteAnimationSpec<T> = SnapSpec()

    /** The slide-and-fade transition of an animated money amount. */
    @Suppress("UNCHECKED_CAST")
    @JvmField val moneyAmountTransition: AnimatedContentTransitionScope<Long>.() -> ContentTransform =
        { PressTransitionLambda(1, 0).invoke(this) as ContentTransform }

    /** Resets a page's graphics layer to flat. */
    @JvmField val flatPageLayer: GraphicsLayerScope.() -> Unit = { PressTransitionLambda(1, 1).invoke(this) }
}
