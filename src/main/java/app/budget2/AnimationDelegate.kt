package app.budget2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import app.press.AnimationSpecs

@OptIn(ExperimentalMaterial3Api::class)
internal class AnimationDelegate(private val delegate: PullToRefreshState) : PullToRefreshState {
    /**
     * When isMotionEnabled is false, animateToHidden skips the delegate's and jumps straight to 0f via
     * snapTo. animateToThreshold does the same with 1f.
     */
    override suspend fun animateToHidden() {
        if (AnimationSpecs.isMotionEnabled()) {
            delegate.animateToHidden()
        } else {
            delegate.snapTo(0f)
        }
    }

    override suspend fun animateToThreshold() {
        if (AnimationSpecs.isMotionEnabled()) {
            delegate.animateToThreshold()
        } else {
            delegate.snapTo(1f)
        }
    }

    /**
     * The remaining members forward to the delegate unchanged.
     */
    override suspend fun snapTo(targetValue: Float) = delegate.snapTo(targetValue)

    override val isAnimating: Boolean get() = delegate.isAnimating

    override val distanceFraction: Float get() = delegate.distanceFraction
}
