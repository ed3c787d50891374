package app.advisor

/** A streak milestone: a run of [days] consecutive logging days and its [title]. */
data class StreakTier(
    val days: Int,
    val title: String,
) {
    val periodDays: Int get() = days

    companion object {
        /** The marks a logging streak passes, shortest first. */
        val milestones = listOf(
            StreakTier(3, "Three-day start"),
            StreakTier(7, "One full week"),
            StreakTier(14, "Two weeks steady"),
            StreakTier(30, "Thirty-day cycle"),
        )
    }
}
