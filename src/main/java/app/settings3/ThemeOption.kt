package app.settings3

import app.advisor.AdvisorTheme

/** One selectable theme on the settings screen. */
data class ThemeOption(val id: AdvisorTheme, val label: String)
