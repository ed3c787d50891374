package app.ui2

import app.advisor.AdvisorTheme
import app.press.AppPalette
import app.press.LocalDefaults

/** The palette of a stored theme; the code holds one palette, the light market one. */
object PaletteFactory {
    fun paletteFor(theme: AdvisorTheme, isDark: Boolean): AppPalette = LocalDefaults.PALETTE() as AppPalette
}
