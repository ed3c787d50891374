/*
 * Puts the seal screen inside a dialog window. It lightens the dialog's background dim and forces
 * the given density on everything composed below. All the other parameters go straight through to
 * SealScreenContent.
 */
package app.diary.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Density
import androidx.compose.ui.window.DialogWindowProvider
import app.advisor.ScanResult
import app.editor.DraftState
import app.press.AppPalette
import app.press.HapticFeedbackHelper

@Composable
internal fun DialogContentLambda(
    density: Density,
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
    // This must be composed inside a Compose Dialog, whose view parent implements
    // DialogWindowProvider; anywhere else the cast throws.
    val window = (view.parent as DialogWindowProvider).window
    // SideEffect runs after every successful composition, so the dim amount of 0.16 is set again
    // each time.
    SideEffect { window.setDimAmount(0.16f) }
    // Overriding LocalDensity means the dp conversions below, such as the height in
    // SealScreenContent, use the passed density.
    CompositionLocalProvider(LocalDensity provides density) {
        SealScreenContent(
            palette,
            scanResult,
            overlayState,
            draft,
            count,
            label,
            vibrator,
            detail,
            firstTime,
            firstCount,
            secondTime,
            secondCount,
            thirdTime,
            enabled,
            actions,
        )
    }
}
