package app.advisor

/** A colour theme, stored by its id. */
enum class AdvisorTheme(val id: String) {
    MARKET_LIGHT("market_light");

    companion object {
        val all: List<AdvisorTheme> = entries
    }
}
