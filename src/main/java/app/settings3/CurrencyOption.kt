package app.settings3

/** One selectable currency on the settings screen. */
data class CurrencyOption(val symbol: String, val code: String, val label: String)
