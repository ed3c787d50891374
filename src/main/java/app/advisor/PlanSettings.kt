package app.advisor

/** The plan the receipt review is shown for: Max or Pro. */
data class PlanSettings(val isMax: Boolean)
