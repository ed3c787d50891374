package app.lambdas2

/**
 * Factory: [kind] 0 creates an empty [SavedStateHolder], any other value returns null.
 */
class MapFactory(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            // A new LinkedHashMap per call, so holders never share a map and insertion order is
            // kept.
            0 -> SavedStateHolder(LinkedHashMap())
            else -> null
        }
    }

    companion object {
        @JvmField
        val EMPTY_HOLDER = MapFactory(0)

        @JvmField
        val NONE = MapFactory(1)
    }
}
