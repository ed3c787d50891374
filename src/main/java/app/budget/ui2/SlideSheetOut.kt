/*
 * Finishes a dismiss drag: animates the sheet offset from where the finger left it to below the
 * sheet, then calls onDismiss and clears leaving.
 */
package app.budget.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.press.AnimationSpecs

suspend fun slideSheetOut(
    onDismiss: () -> Unit,
    dragOffset: MutableFloatState,
    sheetHeight: MutableIntState,
    leaving: MutableState<Boolean>
) {
    val offsetAnim = Animatable(dragOffset.floatValue)
    // The target is the sheet height plus 80, so 3 gives 83f.
    offsetAnim.animateTo(
        sheetHeight.intValue + 80.0f,
        AnimationSpecs.cardTween(),
        block = ShakeAnimationLambda(dragOffset, 0)
    )
    // Runs only once animateTo returns, after the sheet is fully off screen.
    onDismiss()
    leaving.value = false
}
