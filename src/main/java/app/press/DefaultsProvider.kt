package app.press

import androidx.compose.ui.graphics.Color

class DefaultsProvider(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        // The result type depends on kind: 0 is the light AppPalette, 1 StyleDefaults.Default, 2
        // and 3 the Float 0.35, and any other kind true, so callers must cast by kind.
        return when (kind) {
            0 -> AppPalette(
                /* background = */ AppColors.ivory,
                /* surfaceCard = */ AppColors.white,
                /* surfaceRaised = */ AppColors.crimsonTint,
                /* surfaceSunken = */ AppColors.mint,
                /* divider = */ AppColors.paleRed,
                /* dividerStrong = */ AppColors.ivoryDeep,
                /* crimson = */ AppColors.sand,
                /* crimsonDeep = */ AppColors.slate,
                /* marketGreen = */ AppColors.ink,
                /* marketGreenDeep = */ AppColors.forest,
                /* gold = */ AppColors.paleGold,
                /* goldSoft = */ AppColors.steel,
                /* onGold = */ Color(0xFF1A1208).value.toLong(),
                /* need = */ AppColors.inkDeep,
                /* want = */ AppColors.sandDeep,
                /* danger = */ AppColors.moss,
                /* textPrimary = */ AppColors.deepTeal,
                /* textSecondary = */ AppColors.navy,
                /* textMuted = */ AppColors.charcoal,
                /* isLightStatusBars = */ true,
                /* glassFillAlpha = */ 0.56f,
                /* glassTint = */ AppColors.steel,
            )
            1 -> StyleDefaults.Default
            2 -> 0.35f
            3 -> 0.35f
            else -> true
        }
    }
}
