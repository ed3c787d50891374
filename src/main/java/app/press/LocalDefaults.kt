package app.press

/** Default factories of the theme's composition locals; DefaultsProvider supplies the values by kind. */
object LocalDefaults {
    @JvmField
    val PALETTE: () -> Any? = DefaultsProvider(0)

    @JvmField
    val CONTROLLER: () -> Any? = DefaultsProvider(1)

    @JvmField
    val VIEW_FLAG: () -> Any? = DefaultsProvider(4)
}

/** The sound controller used where none is provided: it plays nothing. */
object StyleDefaults {
    @JvmField
    val Default: Toggleable = object : Toggleable {
        override fun open() = Unit

        override fun close() = Unit

        override fun reset() = Unit

        override fun setEnabled(enabled: Boolean) = Unit
    }
}
