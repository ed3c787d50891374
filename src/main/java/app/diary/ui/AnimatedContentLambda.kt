/*
 * Draws the content shown inside an animated visibility block: a full-size Surface painted with
 * the palette background, which hands every value on to SealScreenBody unchanged. The function
 * adds no state or logic of its own; it only layers the backdrop under the body.
 */
package app.diary.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import app.advisor.ScanResult
import app.editor.DraftState
import app.press.AppPalette
import app.press.HapticFeedbackHelper

@Composable
internal fun AnimatedVisibilityScope.AnimatedContentLambda(
    height: Dp,
    count: Int,
    firstCount: Int,
    secondCount: Int,
    firstTime: Long,
    secondTime: Long,
    thirdTime: Long,
    draft: DraftState,
    scanResult: ScanResult,
    label: String,
    detail: String,
    overlayState: SealOverlayState,
    actions: SealOverlayActions,
    vibrator: HapticFeedbackHelper,
    palette: AppPalette,
    enabled: Boolean,
) {
    // The background modifier and the Surface colour both use palette.background, so the whole
    // area is covered in that colour with square corners.
    Surface(
        modifier = Modifier.fillMaxSize().background(palette.background, RectangleShape),
        color = palette.background,
    ) {
        // Arguments are passed by position, so they must follow SealScreenBody's own parameter
        // order, with height first. That order differs from this function's parameter list.
        SealScreenBody(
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
