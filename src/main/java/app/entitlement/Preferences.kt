package app.entitlement

/** The settings SyncManager and SyncSession read (the PayPal return mark); AppPreferences implements it. */
interface Preferences {
    /** Clears the PayPal return mark. */
    suspend fun clearAll()
}
