package app.ui2

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import app.press.AnimationSpecs

/** The press feedback of the app's controls: an enabled control shrinks to 0.97 while pressed. */
@Composable
fun Modifier.buttonIndication2(interaction: MutableInteractionSource, enabled: Boolean): Modifier {
    val pressed = interaction.collectIsPressedAsState()
    val scale = animateFloatAsState(if (pressed.value && enabled) 0.97f else 1f, AnimationSpecs.fastTween(), label = "pressScale")
    return this.graphicsLayer(scaleX = scale.value, scaleY = scale.value)
}

/** Formats cents with the currency symbol, as formatWithSymbol does. */
class MoneyFormatter(private val symbol: String) : (Long) -> String {
    override fun invoke(cents: Long): String = formatWithSymbol(symbol, cents)
}

/** The same press feedback under the name the onboarding cards use. */
@Composable
fun Modifier.pressFeedback(interaction: MutableInteractionSource, enabled: Boolean): Modifier = buttonIndication2(interaction, enabled)
