package app.advisor

/** The display settings an option click changes in one step (AppPreferences.applyUpdate). */
data class AdvisorSettings(
    val theme: AdvisorTheme,
    val currencySymbol: String,
    val currencyCode: String,
    val fontScaleStep: FontScaleStep,
)
