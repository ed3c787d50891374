/*
 * A shared callback that does nothing when invoked and returns Unit.
 */
package app.onboarding

object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
