package app.lambdas2

/**
 * Restore function: [kind] 0 wraps the saved map into a [SavedStateHolder],
 * any other value returns the value unchanged.
 */
@Suppress("UNCHECKED_CAST")
class MapWrapper(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // Only the Map type is checked at runtime; key and value types are not.
            0 -> SavedStateHolder(value as Map<Any, Map<String, List<Any?>>>)
            else -> value
        }
    }

    companion object {
        @JvmField
        val RESTORE = MapWrapper(0)

        @JvmField
        val IDENTITY = MapWrapper(1)
    }
}
