/*
 * Typefaces, the Material type scale and a font-scale damper for the press theme. The three font
 * families map weights to font faces, so Compose can choose a face by the weight it is asked for,
 * and typography is assembled from TextStyles on first read. scaleByFontScale reads the
 * composition's LocalDensity, so it, and every size built on it, can only be computed inside
 * composition.
 */
package app.press

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object StyleTokens {
    @JvmField val iconShapes: FontFamily = FontFamily(listOf(Font(2131230723, FontWeight.SemiBold), Font(2131230722, FontWeight.Bold)))
    @JvmField val cardShapes: FontFamily = FontFamily(listOf(Font(2131230721, FontWeight.Normal), Font(2131230720, FontWeight.Bold)))
    @JvmField val buttonShapes: FontFamily = FontFamily(listOf(Font(2131230726, FontWeight.Normal), Font(2131230725, FontWeight.Medium), Font(2131230727, FontWeight.SemiBold), Font(2131230724, FontWeight.Bold)))
    // Built on first use, since TextStyles' initializer reads the font families above first.
    val typography: Typography by lazy { Typography(TextStyles.titleLarge, TextStyles.titleMedium, TextStyles.titleMedium.copy(fontSize = 26.sp, lineHeight = 34.sp), TextStyles.titleMedium.copy(fontSize = 26.sp, lineHeight = 34.sp), TextStyles.bodyLarge, TextStyles.bodyLarge.copy(fontSize = 18.sp, lineHeight = 26.sp), TextStyles.bodyMedium.copy(fontSize = 20.sp, lineHeight = 28.sp), TextStyles.bodySmall, TextStyles.labelLarge, TextStyles.labelMedium, TextStyles.labelSmall, TextStyles.overline, TextStyles.subtitle, TextStyles.buttonSmall, TextStyles.buttonLarge) }

    /** The palette local, as the app's root reads it. */
    val paletteLocal: ProvidableCompositionLocal<AppPalette> get() = PaletteLocal.paletteLocal

    // The font scale is clamped to [0.85, 1.45] and only 55% of its deviation from 1 is applied.
    @Composable
    fun scaleByFontScale(value: Float): Float {
        // Only the user's text-size multiplier is read, not the pixel density; a value of 1.0
        // leaves sizes unchanged.
        val density = LocalDensity.current.fontScale
        val clamp = density.coerceIn(0.85f, 1.45f)
        val scale = 1.0f + ((clamp - 1.0f) * 0.55f)
        // For example, a fontScale of 2.0 clamps to 1.45 and gives a scale of 1.2475, so 16
        // becomes about 19.96; a fontScale of 0.5 clamps to 0.85 and gives 0.9175.
        val result = value * scale
        return result
    }
}
