package app.entitlement

/** The entitlement sync that SyncSession hands on; SyncManager implements it. */
interface EntitlementSync
