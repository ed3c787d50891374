/*
 * Keeps values that a holder can save and restore, grouped by string key. Each key maps to a list,
 * so several providers can share one key. consumeRestored hands out restored items one per call
 * from the front of that list. performSave asks every registered provider for its current value
 * and writes the result over whatever restored data has not been consumed yet.
 */
package app.lambdas2

import app.common.RegistryEntry
import app.support.isBlankChar
import app.ui2.notSaveableMessage

class SaveableRegistry(restored: Map<String, List<Any?>>?, canBeSavedCallback: (Any) -> Boolean) :
    SaveableStateRegistry {

    private val canBeSavedCallback: (Any) -> Boolean = canBeSavedCallback

    private val restored: MutableMap<String, List<Any?>> =
        restored?.toMutableMap() ?: LinkedHashMap()

    private val valueProviders: MutableMap<String, MutableList<() -> Any?>> = LinkedHashMap()

    override fun canBeSaved(value: Any): Boolean = canBeSavedCallback(value)

    override fun consumeRestored(key: String): Any? {
        // The list is removed and its tail put back, so each call takes the next item. For
        // example, [a, b, c] returns a and leaves [b, c]. A null or empty list returns null and
        // leaves the key absent.
        val res = restored.remove(key)
        if (!res.isNullOrEmpty()) {
            if (res.size > 1) {
                restored[key] = res.subList(1, res.size)
            }
            return res[0]
        } else {
            return null
        }
    }

    fun performSave(): Map<String, List<Any?>> {
        // Starting from the unconsumed restored entries keeps keys that have no provider in the
        // result. Keys that do have providers overwrite them.
        val map = restored.toMutableMap()

        valueProviders.forEach { (key, list) ->
            val size = list.size
            // With one provider, a null value leaves the key out, or keeps its restored entry.
            // With several providers, nulls stay in place so the list order matches registration
            // order.
            if (size == 1) {
                val value = list[0]()
                if (value != null) {
                    check(canBeSaved(value)) { value.notSaveableMessage() }
                    map[key] = listOf(value)
                }
            } else {
                val arrayList = ArrayList<Any?>(size)
                for (index in 0 until size) {
                    val value = list[index]()
                    if (value != null) {
                        check(canBeSaved(value)) { value.notSaveableMessage() }
                    }
                    arrayList.add(value)
                }
                map[key] = arrayList
            }
        }
        return map
    }

    override fun registerProvider(key: String, valueProvider: () -> Any?): SaveableStateRegistry.Entry {
        // `all` is true for an empty string, so both empty and blank keys are rejected.
        require(!key.all { isBlankChar(it) }) {
            "Registered key is empty or blank"
        }
        val list = valueProviders.getOrPut(key) { mutableListOf() }
        list += valueProvider
        return RegistryEntry(this, key, valueProvider)
    }
}
