package app.advisor

/** A text size step, stored by its id. */
enum class FontScaleStep(val id: String) {
    DEFAULT("default");

    companion object {
        val all: List<FontScaleStep> = entries
    }
}
