package app.settings3

import app.advisor.FontScaleStep

/** One selectable font scale on the settings screen. */
data class FontScaleOption(val step: FontScaleStep, val label: String)
