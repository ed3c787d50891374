package app.state

object EmptyExtras : Extras() {

    /**
     * Every key maps to null; this is the default starting set for MutableExtras.
     */
    override fun get(key: CompositionContinuation): Any? {
        return null
    }

}
