package app.lambdas2

/**
 * Save function: [kind] 0 saves all registries of a [SavedStateHolder],
 * any other value returns the value unchanged.
 */
@Suppress("UNCHECKED_CAST")
class MapSaver(private val kind: Int) : (SaveableHolder, Any?) -> Any? {
    override fun invoke(scope: SaveableHolder, value: Any?): Any? {
        when (kind) {
            0 -> {
                val holder = value as SavedStateHolder
                // Starts from the earlier saved states, so registries that do not save keep their
                // last data.
                val map = holder.savedStates.toMutableMap()
                for (registryHolder in holder.registries.values) {
                    // Registries with shouldSave false are skipped; their entry from savedStates
                    // stays unchanged.
                    if (registryHolder.shouldSave) {
                        val savedData = registryHolder.registry.performSave()
                        // an empty result removes what was stored for this key before
                        if (savedData.isEmpty()) {
                            map.remove(registryHolder.key)
                        } else {
                            map[registryHolder.key] = savedData
                        }
                    }
                }
                // Null rather than an empty map, so nothing is stored when no registry has state.
                return if (map.isEmpty()) null else map
            }
            else -> return value
        }
    }

    companion object {
        @JvmField
        val SAVE_ALL = MapSaver(0)

        @JvmField
        val IDENTITY = MapSaver(1)
    }
}
