/*
 * Defines the app's fixed text styles as one-off TextStyle values in sp, each set to one of three
 * font families read from StyleTokens, and then exposes them again under alias names.
 * StyleTokens.typography builds its Typography from some of these styles and from resized copies
 * of them, so the two objects depend on each other in both directions. Because of that, field
 * order matters here: the font-family reads and the style definitions have to appear before
 * anything that uses them.
 */
package app.press

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Kotlin runs this object's initializers top to bottom on first access, so each field can only use
 * fields declared above it.
 */
object TextStyles {

    // Reads StyleTokens shape fields while StyleTokens.typography reads styles from here, so
    // the shapes must be set before typography is built.
    private val iconShapes: FontFamily = StyleTokens.iconShapes
    // In every style the line height is 3 to 9 above the font size, for example 34 and
    // 42 here.
    @JvmField val titleLarge = TextStyle(fontSize = 34.sp, fontWeight = FontWeight.SemiBold, fontFamily = iconShapes, letterSpacing = 0.1.sp, lineHeight = 42.sp)
    /**
     * StyleTokens.typography uses this style both directly and as a 26 sp copy with 34 sp line
     * height in two places.
     */
    @JvmField val titleMedium = TextStyle(fontSize = 30.sp, fontWeight = FontWeight.SemiBold, fontFamily = iconShapes, letterSpacing = 0.1.sp, lineHeight = 38.sp)
    // From here on, styles use buttonShapes; only the two title styles use iconShapes, and
    // only heroAmount and heroCaption use cardShapes.
    private val buttonShapes: FontFamily = StyleTokens.buttonShapes
    // StyleTokens.typography derives resized copies from bodyLarge, bodyMedium and
    // titleMedium, so changes here flow into it.
    @JvmField val bodyLarge = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.SemiBold, fontFamily = buttonShapes, letterSpacing = 0.05.sp, lineHeight = 28.sp)
    /**
     * The typography never uses this style as it is, only as a 20 sp copy with 28 sp line height.
     */
    @JvmField val bodyMedium = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.SemiBold, fontFamily = buttonShapes, letterSpacing = 0.05.sp, lineHeight = 30.sp)
    @JvmField val bodySmall = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.SemiBold, fontFamily = buttonShapes, letterSpacing = 0.1.sp, lineHeight = 24.sp)
    @JvmField val labelLarge = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.SemiBold, fontFamily = buttonShapes, letterSpacing = 0.1.sp, lineHeight = 22.sp)
    @JvmField val labelMedium = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Normal, fontFamily = buttonShapes, letterSpacing = 0.1.sp, lineHeight = 26.sp)
    @JvmField val labelSmall = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = buttonShapes, letterSpacing = 0.1.sp, lineHeight = 24.sp)
    @JvmField val caption = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Normal, fontFamily = buttonShapes, letterSpacing = 0.08.sp, lineHeight = 22.sp)
    // Copies caption with only the weight changed to SemiBold, so other edits to caption
    // carry over.
    @JvmField val captionEmphasis = caption.copy(fontWeight = FontWeight.SemiBold)
    @JvmField val overline = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Normal, fontFamily = buttonShapes, letterSpacing = 0.1.sp, lineHeight = 18.sp)
    /**
     * Sizes do not follow the name suffixes: buttonLarge is 12 sp with 1.4 sp letter spacing,
     * while buttonSmall is 15 sp.
     */
    @JvmField val buttonLarge = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = buttonShapes, letterSpacing = 1.4.sp, lineHeight = 16.sp)
    @JvmField val buttonMedium = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.SemiBold, fontFamily = buttonShapes, letterSpacing = 1.2.sp, lineHeight = 15.sp)
    @JvmField val buttonSmall = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.SemiBold, fontFamily = buttonShapes, letterSpacing = 0.8.sp, lineHeight = 20.sp)
    @JvmField val subtitle = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Medium, fontFamily = buttonShapes, letterSpacing = 0.1.sp, lineHeight = 18.sp)
    @JvmField val subtitleSmall = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = buttonShapes, letterSpacing = 0.1.sp, lineHeight = 17.sp)
    /**
     * At 11 sp, numericLarge is the smallest numeric style, and badge points to it.
     */
    @JvmField val numericLarge = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Medium, fontFamily = buttonShapes, letterSpacing = 0.15.sp, lineHeight = 14.sp)
    @JvmField val numericMedium = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = buttonShapes, letterSpacing = 0.02.sp, lineHeight = 22.sp)
    @JvmField val numericSmall = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = buttonShapes, letterSpacing = 0.05.sp, lineHeight = 16.sp)
    @JvmField val mono = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.SemiBold, fontFamily = buttonShapes, letterSpacing = 0.9.sp, lineHeight = 15.sp)
    @JvmField val tagLine = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = buttonShapes, letterSpacing = 0.05.sp, lineHeight = 32.sp)
    @JvmField val tagLineSmall = TextStyle(fontSize = 28.sp, fontWeight = FontWeight.Bold, fontFamily = buttonShapes, letterSpacing = 0.05.sp, lineHeight = 36.sp)
    @JvmField val heroTitle = TextStyle(fontSize = 36.sp, fontWeight = FontWeight.Bold, fontFamily = buttonShapes, letterSpacing = 0.02.sp, lineHeight = 44.sp)
    @JvmField val sectionTitle = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.SemiBold, fontFamily = buttonShapes, letterSpacing = 0.05.sp, lineHeight = 24.sp)
    @JvmField val sectionBody = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.SemiBold, fontFamily = buttonShapes, letterSpacing = 0.05.sp, lineHeight = 20.sp)
    @JvmField val helper = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Medium, fontFamily = buttonShapes, letterSpacing = 0.05.sp, lineHeight = 24.sp)
    /**
     * Read just before heroAmount and heroCaption, the only two styles that use it.
     */
    private val cardShapes: FontFamily = StyleTokens.cardShapes
    @JvmField val heroAmount = TextStyle(fontSize = 32.sp, fontWeight = FontWeight.Bold, fontFamily = cardShapes, letterSpacing = 1.5.sp, lineHeight = 40.sp)
    @JvmField val heroCaption = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Normal, fontFamily = cardShapes, letterSpacing = 0.4.sp, lineHeight = 27.sp)

    // The names other callers read the styles under.
    @JvmField val body = bodySmall
    @JvmField val label = labelLarge
    @JvmField val title = titleMedium
    @JvmField val rowTitle = sectionTitle
    @JvmField val heading = sectionTitle
    @JvmField val input = bodyLarge
    @JvmField val headline = tagLine
    @JvmField val titleCompact = tagLine
    @JvmField val display = heroTitle
    @JvmField val labelEmphasis = captionEmphasis
    @JvmField val entryRowSubtitle = subtitleSmall
    @JvmField val footnote = subtitleSmall
    /**
     * chip points to buttonMedium at 11 sp, and button points to buttonLarge at 12 sp.
     */
    @JvmField val chip = buttonMedium
    @JvmField val button = buttonLarge
    @JvmField val tableHeader = overline
    @JvmField val budgetLabel = overline
    @JvmField val hint = helper
    @JvmField val badge = numericLarge
    @JvmField val amount = numericMedium
    /**
     * Uses the cardShapes family through heroAmount, unlike amount, which uses buttonShapes.
     */
    @JvmField val amountLarge = heroAmount
}
