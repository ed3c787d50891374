/*
 * Immutable onboarding state: four scenes, a position indexing them, the chosen goal, and
 * save-progress flags.
 */
package app.onboarding

data class OnboardingState(
    val scenes: List<Int> = (0..3).toList(),
    val position: Int = 0,
    val goal: String = "track",
    val replay: Boolean = false,
    val saving: Boolean = false,
    val saveFailed: Boolean = false,
    val done: Boolean = false,
)
