package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.advisor.BudgetStatus
import app.press.PaletteLocal
import app.press.SurfaceKind

/** A soft card shadow. */
fun Modifier.cardShadow(shape: Shape): Modifier = shadow(2.dp, shape, clip = true)

/** A [width] dp border in [color]. */
fun Modifier.cardBorder(width: Int, color: Color, shape: Shape): Modifier = border(width.dp, color, shape)

/** The fill and outline of a glass surface. */
class GlassStyle(val fill: Color, val outline: Color?)

@Composable
fun rememberGlassStyle(kind: SurfaceKind, outlined: Boolean): GlassStyle {
    val palette = PaletteLocal.current
    val base = if (kind == SurfaceKind.CHIP) palette.surfaceRaised else palette.surfaceCard
    return GlassStyle(base.copy(alpha = palette.glassFillAlpha), if (outlined) palette.divider else null)
}

fun Modifier.glassSurface(style: GlassStyle, shape: Shape): Modifier {
    val filled = background(style.fill, shape)
    return if (style.outline != null) filled.border(1.dp, style.outline, shape) else filled
}

/** The screen's background gradient. */
@Composable
fun rememberGradient(): Brush = backgroundBrush()

/** The budget status under the statement: the progress card. */
@Composable
fun BudgetStatusCard(status: BudgetStatus, symbol: String, modifier: Modifier = Modifier) =
    BudgetProgressCard(status, symbol, modifier)
