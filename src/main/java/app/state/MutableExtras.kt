package app.state

class MutableExtras(
    initialExtras: Extras = EmptyExtras
) : Extras() {

    init {
        // Starts with the initial extras' entries, or none by default.
        entries.putAll(initialExtras.entries)
    }

    override fun get(key: CompositionContinuation): Any? {
        return entries[key]
    }

}
