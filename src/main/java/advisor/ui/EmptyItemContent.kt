/*
 * Lazy-list item content that renders only LoadingState.
 */
package advisor.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui2.LoadingState

internal object EmptyItemContent {
    @Composable
    operator fun LazyItemScope.invoke() {
        LoadingState()
    }
}
