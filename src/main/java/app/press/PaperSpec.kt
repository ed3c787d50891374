package app.press

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * marginRuleColor may be null; only ruleSpacingDp and marginRuleXFrac have defaults.
 */
data class PaperSpec(
    val fill: Color,
    val ruleColor: Color,
    val ruleAlpha: Float,
    val ruleSpacingDp: Float = 8f,
    val marginRuleColor: Color?,
    val marginRuleXFrac: Float = 0.08f,
    val inkBorder: Color,
    val inkBorderWidth: Dp,
    val deskShadow: Color,
    val elevation: Dp,
    val creaseAlpha: Float,
    val grainAlpha: Float,
    val serration: Boolean
)
