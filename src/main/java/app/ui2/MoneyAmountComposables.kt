/*
 * Small Compose helpers: a money label that animates between cent values when paper effects are
 * on, modifier wrappers around other builders, and a flag that turns true once the first
 * composition for a key has been applied.
 */
package app.ui2

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import app.press.AnimationSpecs
import app.press.paperEffectsEnabled

@Composable
fun MoneyAmount(
    cents: Long,
    symbol: String,
    style: TextStyle,
    color: Color?,
    modifier: Modifier = Modifier,
) {
    // The formatter is rebuilt only when symbol changes, so new cents values reuse it.
    val format = remember(symbol) { MoneyFormatter(symbol) }
    // Without paper effects the amount is plain text; otherwise changes are animated.
    if (!paperEffectsEnabled()) {
        Text(format(cents), style = style, color = color ?: Color.Unspecified, modifier = modifier)
    } else {
        // Keyed on cents, so each new amount runs moneyAmountTransition; during the transition the
        // old and new texts both render, each formatted from its own value rather than from the
        // latest cents.
        AnimatedContent(
            targetState = cents,
            modifier = modifier,
            transitionSpec = AnimationSpecs.moneyAmountTransition,
            contentAlignment = Alignment.CenterStart,
            label = "moneyAmount",
        ) { value ->
            Text(format(value), style = style, color = color ?: Color.Unspecified)
        }
    }
}

fun Modifier.indicationModifier(
    interaction: MutableInteractionSource,
    enabled: Boolean,
): Modifier = this.composed { buttonIndication2(interaction, enabled) }

/**
 * The state is created as false for each new key and set to true by the effect after that
 * composition is applied, so the caller sees false once and then true; changing the key resets it
 * to false first.
 */
@Composable
fun rememberKeyedFlag(key: Any?): Boolean {
    val flag = remember(key) { mutableStateOf(false) }
    LaunchedEffect(key) { flag.value = true }
    return flag.value
}

/**
 * Whole degrees become the layer's rotationZ around its default center origin; 90 gives a quarter
 * turn.
 */
@Composable
fun Modifier.rotationModifier(degrees: Int): Modifier =
    this.composed { graphicsLayer { rotationZ = degrees.toFloat() } }
