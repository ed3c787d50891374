/*
 * Builds the seal screen's entrance. It tracks the attached view's height in pixels and turns it
 * into dp. It starts hidden, then shows the content through an animated visibility block once
 * revealCoroutine runs. The content gets the measured height along with every value passed in.
 */
package app.diary.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import app.advisor.ScanResult
import app.editor.DraftState
import app.press.AnimationSpecs
import app.press.AppPalette
import app.press.HapticFeedbackHelper
import io.sentry.android.replay.capture.n_2

@Composable
internal fun SealScreenContent(
    palette: AppPalette,
    scanResult: ScanResult,
    overlayState: SealOverlayState,
    draft: DraftState,
    count: Int,
    label: String,
    vibrator: HapticFeedbackHelper,
    detail: String,
    firstTime: Long,
    firstCount: Int,
    secondTime: Long,
    secondCount: Int,
    thirdTime: Long,
    enabled: Boolean,
    actions: SealOverlayActions,
) {
    val view = LocalView.current
    val density = LocalDensity.current
    // Starts at 0, so the content gets a height of 0 dp until the first update arrives.
    val heightPx = remember { mutableIntStateOf(0) }
    // Keeps heightPx updated from the view while it is attached.
    DisposableEffect(view, n_2(view, 9, heightPx))
    // Reading intValue here means a height change recomposes and passes the new dp value down.
    val height = with(density) { heightPx.intValue.toDp() }

    // Starting false means the content enters with the slide and fade when visible turns true,
    // instead of simply being there on first frame.
    val visible = remember { mutableStateOf(false) }
    // The Unit key runs this once each time the composable enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        revealCoroutine(visible)
    }

    AnimatedVisibility(
        visible = visible.value,
        enter = slideInVertically(AnimationSpecs.enterSpec(), SealSlideOffset) + fadeIn(AnimationSpecs.enterSpec()),
        exit = fadeOut(AnimationSpecs.exitSpec()),
    ) {
        AnimatedContentLambda(
            height,
            count,
            firstCount,
            secondCount,
            firstTime,
            secondTime,
            thirdTime,
            draft,
            scanResult,
            label,
            detail,
            overlayState,
            actions,
            vibrator,
            palette,
            enabled,
        )
    }
}
