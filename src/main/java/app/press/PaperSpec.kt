package app.press

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * marginRuleColor and tint may be null.
 */
data class PaperSpec(
    val fill: Color,
    val ruleColor: Color = Color.Transparent,
    val ruleAlpha: Float = 0f,
    val ruleSpacingDp: Float = 8f,
    val marginRuleColor: Color? = null,
    val marginRuleXFrac: Float = 0.08f,
    val inkBorder: Color,
    val inkBorderWidth: Dp,
    val deskShadow: Color,
    val elevation: Dp,
    val creaseAlpha: Float = 0f,
    val grainAlpha: Float,
    val serration: Boolean = false,
    // The paper look of the components (PaperShadows.paperStyle): grain colour, tint and sheen.
    val grain: Color = Color.Transparent,
    val tint: Color? = null,
    val sheen: Float = 0f,
    val fiber: Float = 0f,
    val emboss: Boolean = false,
)
