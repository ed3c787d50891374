package app.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import app.press.AnimationSpecs
import app.press.LocalPalette
import app.press.Motion
import app.press.PaperLevel
import app.press.PaperShapes
import app.press.TextStyles
import kotlinx.coroutines.delay

/** Entrance of the onboarding pages' parts: each fades and rises in, 60 ms after the one before. */
fun Modifier.staggeredEnter(index: Int): Modifier = composed {
    // Without motion the parts are shown at once.
    val progress = remember { Animatable(if (AnimationSpecs.isMotionEnabled()) 0f else 1f) }
    LaunchedEffect(Unit) {
        delay(index * 60L)
        progress.animateTo(1f, Motion.enter())
    }
    graphicsLayer {
        alpha = progress.value
        translationY = (1f - progress.value) * 12.dp.toPx()
    }
}

/** One of the onboarding's NEED/WANT answers, a chip in its verdict colour once chosen. */
@Composable
fun VerdictButton(
    label: String,
    selected: Boolean,
    color: Color,
    modifier: Modifier,
    pairLabel: String,
    onClick: () -> Unit,
) {
    val palette = LocalPalette.current
    val interactionSource = remember { MutableInteractionSource() }
    val shape = PaperShapes.chip
    Box(
        modifier = modifier
            .heightIn(min = 48.dp)
            .pressFeedback(interactionSource, true)
            .paper(paperSpec(PaperLevel.CHIP, selected), shape)
            .border(BorderStroke(if (selected) 1.5.dp else 1.dp, color.copy(alpha = if (selected) 1f else 0.28f)), shape)
            .selectable(selected = selected, interactionSource = interactionSource, indication = null, role = Role.RadioButton, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The pair's label is laid out unseen, so the two buttons of a pair take the same size.
        Text(text = pairLabel, modifier = Modifier.alpha(0f).clearAndSetSemantics {}, style = TextStyles.labelEmphasis)
        Text(text = label, color = if (selected) color else palette.textSecondary, style = TextStyles.labelEmphasis)
    }
}

/** The heading of the explainer's sample card. */
@Composable
fun SampleCardHeader() {
    val palette = LocalPalette.current
    OverlineLabel(text = "SPENDING DIARY", color = palette.accentAmber)
    Text(text = "SAMPLE \u00b7 today", color = palette.textSecondary, style = TextStyles.caption)
}
