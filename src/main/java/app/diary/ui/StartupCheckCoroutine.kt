package app.diary.ui

import androidx.compose.foundation.lazy.LazyListState
import app.press.AnimationSpecs

/** Scrolls the list back to the first item. */
internal suspend fun startupCheck(coordinator: LazyListState) {
    // When AnimationSpecs.isMotionEnabled() is true, the jump is instant instead of animated.
    if (AnimationSpecs.isMotionEnabled()) {
        coordinator.scrollToItem(0)
    } else {
        coordinator.animateScrollToItem(0)
    }
}
