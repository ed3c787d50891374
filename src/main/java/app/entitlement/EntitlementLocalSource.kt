package app.entitlement

/** The local store of the entitlement; AppPreferences is the one implementation. */
interface EntitlementLocalSource
