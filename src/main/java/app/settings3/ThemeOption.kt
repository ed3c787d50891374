package app.settings3

import app.advisor.ThemeId

/** One selectable theme on the settings screen. */
data class ThemeOption(val id: ThemeId, val label: String)
