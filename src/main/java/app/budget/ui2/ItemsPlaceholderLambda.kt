package app.budget.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.LoadingPlaceholder

// Content of each placeholder row in a lazy list.
internal object ItemsPlaceholderLambda {

    /**
     * Index and scope are ignored, so every row shows the same placeholder.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        LoadingPlaceholder(Modifier)
    }

}
