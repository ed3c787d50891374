package app.press

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun paperFlowCollector(scope: PointerInputScope, action: HapticFeedbackHelper, callback: () -> Unit)
{
    // A long press plays the warning haptic, then runs the callback.
    val onGesture = DualActionLambda(action, callback, 1)
    scope.detectTapGestures(onLongPress = { onGesture() })
}
