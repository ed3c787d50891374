package app.goals

/** The spending goals the onboarding offers, in the order its cards show them. */
object GoalOptions {
    val all: List<String> = listOf("budget", "analyze", "track")
}
