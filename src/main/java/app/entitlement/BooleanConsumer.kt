/*
 * Singleton Boolean callback that ignores its argument and does nothing.
 */
package app.entitlement

object BooleanConsumer : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
