/*
 * Reads the pull distance fraction: variant 0 returns it raw, and any other variant returns
 * whether it has reached 1.
 */
package app.budget2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshState

@OptIn(ExperimentalMaterial3Api::class)
internal class ProgressLambda(
    private val progress: PullToRefreshState,
    private val variant: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (variant) {
            0 -> progress.distanceFraction
            else -> progress.distanceFraction >= 1.0f
        }
    }
}
