package app.press

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object SpacingTokens {
    /**
     * Steps are 6, 8, 12, 14, 16, 20 and 28; no other sizes exist here.
     */
    @JvmField val space6 = RoundedCornerShape(6.dp)
    @JvmField val space8 = RoundedCornerShape(8.dp)
    @JvmField val space12 = RoundedCornerShape(12.dp)
    @JvmField val space14 = RoundedCornerShape(14.dp)
    @JvmField val space16 = RoundedCornerShape(16.dp)
    @JvmField val space20 = RoundedCornerShape(20.dp)
    @JvmField val space28 = RoundedCornerShape(28.dp)

    // The Material shape slots the app's root reads.
    val extraSmall get() = space6
    val small get() = space8
    val medium get() = space12
    val large get() = space16
    val extraLarge get() = space28

    /** A size in dp, damped by the font scale as StyleTokens.scaleByFontScale does. */
    @Composable
    fun scaled(value: Float): Dp = StyleTokens.scaleByFontScale(value).dp
}

/** A size in dp scaled with the text size setting. */
@Composable
fun scaledDp(value: Float): Dp = SpacingTokens.scaled(value)
