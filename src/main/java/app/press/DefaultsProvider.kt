package app.press

import androidx.compose.ui.graphics.Color

class DefaultsProvider(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        // The result type depends on kind: 0 is a dark AppColorScheme, 1 StyleDefaults.Default, 2
        // and 3 the Float 0.35, and any other kind true, so callers must cast by kind.
        return when (kind) {
            0 -> AppColorScheme(
                background = AppColors.ivory,
                surface = AppColors.white,
                surfaceMuted = AppColors.crimsonTint,
                surfaceElevated = AppColors.mint,
                warning = AppColors.paleRed,
                border = AppColors.ivoryDeep,
                divider = AppColors.sand,
                outline = AppColors.slate,
                textPrimary = AppColors.ink,
                textSecondary = AppColors.forest,
                textTertiary = AppColors.paleGold,
                accent = AppColors.steel,
                accentMuted = Color(0xFF1A1208),
                accentStrong = AppColors.inkDeep,
                accentContrast = AppColors.sandDeep,
                success = AppColors.moss,
                info = AppColors.deepTeal,
                income = AppColors.navy,
                expense = AppColors.charcoal,
                isDark = true,
                scrim = 0.56f,
                focusRing = AppColors.steel,
            )
            1 -> StyleDefaults.Default
            2 -> 0.35f
            3 -> 0.35f
            else -> true
        }
    }
}
