/*
 * Turns a ButtonVariant and a selection state into a PaperSpec of colors, alphas and elevation
 * taken from the current palette, then paints that spec onto an element as a shadow, clipped
 * layers and a border. paperStyle has a flat branch for very bright cards and a fuller branch that
 * also sets the tint and fiber; the last three functions only forward to the first two.
 */
package app.ui2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.press.ButtonVariant
import app.press.LocalPalette
import app.press.PaperSpec

/**
 * A shadow is added only for positive elevation, and it uses deskShadow for both ambient and spot
 * color.
 */
fun Modifier.paperShadow(spec: PaperSpec, shape: Shape): Modifier {
    var modifier = this
    if (spec.elevation > 0.dp) {
        modifier = modifier.shadow(
            elevation = spec.elevation,
            shape = shape,
            clip = true,
            ambientColor = spec.deskShadow,
            spotColor = spec.deskShadow,
        )
    }
    return modifier
        .clip(shape)
        .drawBehind {
            // Painted in this order behind the content and inside the clip: fill, then the
            // optional tint, then grain at grainAlpha on top; the border that follows is drawn
            // over the content.
            drawRect(spec.fill)
            spec.tint?.let { drawRect(it) }
            drawRect(spec.grain, alpha = spec.grainAlpha)
        }
        .border(BorderStroke(spec.inkBorderWidth, spec.inkBorder), shape)
}

// Branches follow the declaration order of ButtonVariant.
@Composable
fun paperStyle(
    kind: ButtonVariant,
    selected: Boolean,
): PaperSpec {
    val palette = LocalPalette.current
    val night = palette.isDark
    val accent = palette.need
    // Cards brighter than 0.95 luminance get a flat look: black grain at 0.18 except for ordinals
    // 2 and 4, no tint or fiber, and a 0.22 black shadow whatever the night flag.
    if (palette.cardLuminance > 0.95f) {
        val grainAlpha = if (kind.ordinal != 2 && kind.ordinal != 4) 0.18f else 0f
        val edgeColor = if (selected) accent.copy(alpha = 0.55f) else palette.divider
        val edgeWidth = 1.dp
        val shadow = Color.Black.copy(alpha = 0.22f)
        val elevation = when (kind.ordinal) {
            0 -> 4.dp
            // Ordinal 2 reuses the 1 dp edge width as its elevation.
            2 -> edgeWidth
            4 -> 4.dp
            else -> 0.dp
        }
        val sheen = if (kind == ButtonVariant.RAISED || kind == ButtonVariant.RECEIPT) 0.1f else 0f
        return PaperSpec(
            fill = palette.card,
            grain = Color.Black,
            grainAlpha = grainAlpha,
            tint = null,
            inkBorder = edgeColor,
            inkBorderWidth = edgeWidth,
            deskShadow = shadow,
            elevation = elevation,
            sheen = sheen,
            fiber = 0f,
            emboss = kind == ButtonVariant.RECEIPT,
        )
    }
    val fill = when (kind.ordinal) {
        1 -> palette.cardMuted
        // Ordinal 4 uses a fixed color picked by night instead of a palette color.
        4 -> Color(if (night) 0xFFF7F4EC else 0xFF2A241C)
        else -> palette.card
    }
    val grainAlpha = when (kind.ordinal) {
        0 -> if (night) 0.06f else 0.1f
        1 -> if (night) 0.05f else 0.08f
        2 -> 0f
        3 -> if (night) 0.04f else 0.07f
        4 -> 0f
        else -> throw NoWhenBranchMatchedException()
    }
    // The background is laid over the fill at 0.22 alpha at night and 0.3 by day.
    val tint = palette.background.copy(alpha = if (night) 0.22f else 0.3f)
    val edgeColor = if (selected) {
        // Selected edges use the accent, stronger for RAISED (0.42 by day) than for other kinds
        // (0.32 by day); unselected edges use the outline at 0.9.
        accent.copy(
            alpha = if (kind == ButtonVariant.RAISED) {
                if (night) 0.38f else 0.42f
            } else {
                if (night) 0.28f else 0.32f
            },
        )
    } else {
        palette.outline.copy(alpha = 0.9f)
    }
    val edgeWidth = 1.dp
    val shadow = Color.Black.copy(alpha = if (night) 0.14f else 0.32f)
    val elevation = when (kind.ordinal) {
        0 -> if (night) 4.dp else 3.dp
        1 -> 0.dp
        2 -> edgeWidth
        3 -> 0.dp
        4 -> 3.dp
        else -> throw NoWhenBranchMatchedException()
    }
    val sheen = when (kind.ordinal) {
        0 -> if (night) 0.07f else 0.1f
        4 -> 0.06f
        else -> 0f
    }
    // Fiber is nonzero only for ordinals 0, 3 and 4; ordinal 0 by day gets sheen 0.1 and fiber
    // 0.035.
    val fiber = when (kind.ordinal) {
        0 -> if (night) 0.025f else 0.035f
        3 -> if (night) 0.015f else 0.02f
        4 -> if (night) 0.025f else 0.035f
        else -> 0f
    }
    return PaperSpec(
        fill = fill,
        grain = palette.ink,
        grainAlpha = grainAlpha,
        tint = tint,
        inkBorder = edgeColor,
        inkBorderWidth = edgeWidth,
        deskShadow = shadow,
        elevation = elevation,
        sheen = sheen,
        fiber = fiber,
        emboss = kind == ButtonVariant.RECEIPT,
    )
}

// The names other screens use for the same paper look.
@Composable
fun paperShadowStyle(level: ButtonVariant, selected: Boolean): PaperSpec = paperStyle(level, selected)

@Composable
fun paperSpec(level: ButtonVariant, selected: Boolean): PaperSpec = paperStyle(level, selected)

fun Modifier.paper(spec: PaperSpec, shape: Shape): Modifier = paperShadow(spec, shape)
