/*
 * Acts as the Compose indication factory for the press effect, holding two colours and two float
 * values that it hands to every PressIndicationNode it creates.
 */
package app.press

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.DelegatableNode

class ThemeColors(
    val backgroundColor: Color,
    val contentColor: Float,
    val containerColor: Color,
    val disabledContentColor: Float
) : IndicationNodeFactory {
    /**
     * Each call builds a new PressIndicationNode from the four stored values.
     */
    override fun create(interactionSource: InteractionSource): DelegatableNode {
        return PressIndicationNode(
            interactionSource,
            backgroundColor,
            contentColor,
            containerColor,
            disabledContentColor
        )
    }

    /**
     * Equality covers all four fields, while the hash uses only the two colours; equal instances
     * still hash alike because both colours are among the compared fields.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ThemeColors) return false
        if (other.backgroundColor != backgroundColor) return false
        if (other.contentColor != contentColor) return false
        if (other.containerColor != containerColor) return false
        return other.disabledContentColor == disabledContentColor
    }

    override fun hashCode(): Int {
        var result = backgroundColor.hashCode()
        result = 31 * result + containerColor.hashCode()
        return result
    }
}
