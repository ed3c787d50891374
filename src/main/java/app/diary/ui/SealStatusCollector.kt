/*
 * Reacts to each non-null seal event. It plays a haptic that suits the SDK level, resets the
 * toggleable animations and starts the receipt and log-effect coroutines. It may also raise a day
 * banner. The banner text goes into dayTitle and daySubtitle while sealedFlag is up. jobHolder
 * keeps the pending reset job across emissions, so each new banner restarts the timer. Null events
 * do nothing.
 */
package app.diary.ui

import android.os.Build
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.feedback.HapticScale
import androidx.compose.foundation.lazy.LazyListState
import app.press.HapticFallback
import app.press.HapticFeedbackHelper
import app.press.Toggleable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class SealStatusCollector(
    private val vibrator: HapticFeedbackHelper,
    private val animations: Toggleable,
    private val uiScope: CoroutineScope,
    private val ioScope: CoroutineScope,
    private val jobHolder: Ref.ObjectRef<Job?>,
    private val snackbarHostState: SnackbarHostState,
    private val viewModel: PurchaseLogViewModel,
    private val sealedFlag: MutableState<Boolean>,
    private val scrollAnchor: LazyListState,
    private val dayTitle: MutableState<String?>,
    private val daySubtitle: MutableState<String?>,
) : FlowCollector<SealedState?> {
    override suspend fun emit(value: SealedState?) {
        if (value != null) {
            val sdk = Build.VERSION.SDK_INT
            // Below API 30 only a view haptic is played; API 30 to 32 get a single-primitive
            // composition.
            if (sdk < 30) {
                vibrator.performViewHaptic(16, 6)
            } else {
                // From API 33 a second primitive is appended to the composition.
                val richHaptics = sdk >= 33
                vibrator.performComposition(
                    HapticFallback(vibrator, 1),
                    if (richHaptics) intArrayOf(2, 8) else intArrayOf(2),
                    HapticScale(7, richHaptics),
                )
            }
            animations.reset()
            // Both launches return at once, so emit doesn't wait for the receipt or the log
            // effect. The next event can be collected straight away.
            uiScope.launch {
                sealReceiptCoroutine(
                    snackbarHostState,
                    value,
                    viewModel,
                    sealedFlag,
                )
            }
            ioScope.launch {
                logEffectCoroutine(scrollAnchor)
            }
            val title: String?
            val subtitle: String?
            if (value.sheetComplete) {
                title = "SEALED"
                subtitle = null
            } else if (value.firstEver) {
                title = "DAY 1"
                subtitle = "First entry sealed · the diary is live"
            } else if (value.firstOfDay) {
                title = "DAY ${value.streakDay}"
                subtitle = "First seal of the day · streak day ${value.streakDay}"
            } else {
                title = null
                subtitle = null
            }
            if (title != null) {
                dayTitle.value = title
                daySubtitle.value = subtitle
                sealedFlag.value = true
                // Cancelling the earlier reset keeps the flag up for a full 1200 ms after the
                // latest banner. Two banners 500 ms apart clear it 1700 ms after the first.
                jobHolder.element?.cancel()
                jobHolder.element =
                    ioScope.launch {
                        flagResetCoroutine(sealedFlag)
                    }
            }
        }
    }
}
