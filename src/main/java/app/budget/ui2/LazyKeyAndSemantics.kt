/*
 * Turns an argument into a value by id: id 0 builds a "history-loading-" key from a number, and
 * any other id returns Unit.
 */
package app.budget.ui2

class LazyKeyAndSemantics(private val id: Int) : (Any?) -> Any {
    override fun invoke(it: Any?): Any = when (id) {
        0 -> "history-loading-${(it as Number).toInt()}"
        else -> Unit
    }

    companion object {
        val HISTORY_KEY = LazyKeyAndSemantics(0)
        val CLEAR_SEMANTICS = LazyKeyAndSemantics(1)
    }
}
