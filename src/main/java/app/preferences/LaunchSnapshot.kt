package app.preferences

/** Snapshot of the launch-related preferences. */
data class LaunchSnapshot(
    val firstLaunch: Boolean,
    val onboardingStage: Int,
    val onboardingGoal: String,
    val introPaywallPending: Boolean,
)
