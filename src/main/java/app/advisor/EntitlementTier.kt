package app.advisor

/** The plan level of an entitlement; stored by name. */
enum class EntitlementTier { FREE, PRO, MAX;

    companion object {
        /** The tier before anything is stored. */
        val DEFAULT = FREE
    }
}
