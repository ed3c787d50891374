package app.advisor

/** A streak milestone: a run of [days] consecutive logging days and its [title]. */
data class StreakTier(
    val days: Int,
    val title: String,
)
