/*
 * Shows the daily log-limit message and, when a reward is allowed, an offer to watch an ad.
 * adState drives the error line, the button label and whether the button is enabled. A tap passes
 * the hosting Activity to adLoader.load. The file also provides sheetDrag, which attaches vertical
 * drag detection and hands each drag event to a SheetDrag handler.
 */
package app.budget.ui2

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import android.app.Activity
import android.content.Context
import app.press.AppPalette
import app.press.HapticFeedbackHelper
import app.press.TextStyles
import app.ui2.AnimatedButton
import app.diary.ui.PurchaseLogViewModel
import app.diary.ui.ReceiptResult
import app.diary.ui.FailedResult
import app.diary.ui.LoadingResult

@Composable
internal fun RewardAdContent(
    palette: AppPalette,
    context: Context,
    rewardedGranted: MutableState<Boolean>,
    adState: MutableState<ReceiptResult>,
    adLoader: PurchaseLogViewModel,
) {
    Column {
        Text(
            text = "Come back tomorrow. Unused Free logs carry to the next day while your logging streak stays active.",
            color = palette.textSecondary,
            style = TextStyles.labelMedium,
        )
        // The whole ad offer, including any load error, is hidden unless rewardedGranted is true.
        if (rewardedGranted.value) {
            androidx.compose.foundation.layout.Spacer(Modifier.height(14.dp))
            val result = adState.value
            // The failure message is shown above the offer and stays until adState moves to
            // another result.
            if (result is FailedResult) {
                Text(
                    text = result.message,
                    color = palette.danger,
                    style = TextStyles.subtitleSmall,
                )
                androidx.compose.foundation.layout.Spacer(Modifier.height(10.dp))
            }
            // load needs an Activity. If the context is not itself an Activity, this is null and
            // the button stays disabled.
            val adActivity = context as? Activity
            Text(
                text = "Watch a short ad for 3 extra logs today.",
                color = palette.textMuted,
                style = TextStyles.subtitleSmall,
            )
            androidx.compose.foundation.layout.Spacer(Modifier.height(10.dp))
            // The button is disabled while LoadingResult is active, so repeated taps cannot start
            // a second load, and the label switches to show progress.
            AnimatedButton(
                onClick = {
                    if (adActivity != null) adLoader.load(adActivity)
                },
                text = if (adState.value is LoadingResult) "Loading ad…" else "Watch ad",
                enabled = adState.value !is LoadingResult && adActivity != null,
                height = 48.dp,
            )
        }
    }
}

/**
 * Attaches a vertical drag gesture to the sheet. The offset, height, lock and last-tick states are
 * shared with the SheetDrag handler.
 */
internal fun Modifier.sheetDrag(
    haptics: HapticFeedbackHelper,
    locked: MutableState<Boolean>,
    dragOffset: MutableFloatState,
    sheetHeight: MutableIntState,
    lastTickOffset: MutableFloatState,
): Modifier = pointerInput(Unit) {
    // pointerInput is keyed on Unit, so the detector starts once and keeps the state objects it
    // received first. Passing different state objects later has no effect.
    detectVerticalDragGestures(onVerticalDrag = SheetDrag(1, dragOffset, sheetHeight, haptics, locked, lastTickOffset))
}
