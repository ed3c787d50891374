package app.entitlement

/**
 * What SyncSession holds to run entitlement syncs; SyncManager implements it. Callers cast to
 * SyncManager for its members.
 */
interface EntitlementSync
