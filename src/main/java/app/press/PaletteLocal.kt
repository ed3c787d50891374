package app.press

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf

object PaletteLocal {
    /**
     * Seeded with LocalDefaults.PALETTE as its starting value.
     */
    @JvmField
    val paletteLocal: ProvidableCompositionLocal<AppPalette> = staticCompositionLocalOf { LocalDefaults.PALETTE() as AppPalette }

    /** The palette of the nearest provider, read by every screen. */
    val current: AppPalette
        @Composable
        @ReadOnlyComposable
        get() = paletteLocal.current

    /** Other names callers read the same local under. */
    val palette: ProvidableCompositionLocal<AppPalette> get() = paletteLocal
    val local: ProvidableCompositionLocal<AppPalette> get() = paletteLocal
}

/** The same palette local as PaletteLocal.paletteLocal, under the names other callers use. */
val LocalPalette: ProvidableCompositionLocal<AppPalette> get() = PaletteLocal.paletteLocal
val LocalAppPalette: ProvidableCompositionLocal<AppPalette> get() = PaletteLocal.paletteLocal
