package app.entitlement

import app.preferences.edit
import app.preferences.AppPreferences
import app.preferences.RemoveSecondaryEntriesAction
import app.preferences.SaveEntitlement
import app.preferences.SetLongValueAction
import kotlinx.coroutines.flow.combine

class EntitlementRepository(
    private val local: EntitlementLocalSource,
    private val fetcher: EntitlementRemoteSource,
) {
    // Stored entitlement combined with its last check time, reset to the default when stale.
    val stateFlow = combine(
        (local as AppPreferences).entitlementFlow,
        local.entitlementSyncedAtFlow,
    ) { snapshot, checkedAt -> SnapshotStalenessCheck(snapshot, checkedAt) }

    /**
     * Both gates observe the same staleness-checked flow; they differ only in the index passed.
     */
    val primaryGate: StateGate = StateGate(stateFlow, 0)
    val secondaryGate: StateGate = StateGate(stateFlow, 1)

    /** Clears the locally stored entitlement data. */
    suspend fun clearStore() {
        val prefs = local as AppPreferences
        prefs.dataStore.edit(RemoveSecondaryEntriesAction(2, null))
    }

    /** Pulls entitlement from remote, caches it locally and records the check time. */
    suspend fun refreshEntitlement(key: String) {
        // A null fetch result returns early, leaving the stored entitlement and check time
        // unchanged.
        val snapshot = fetcher.fetch(key) ?: return
        val prefs = local as AppPreferences
        prefs.dataStore.edit(
            SaveEntitlement(
                EntitlementSnapshot(
                    snapshot.tier,
                    snapshot.type,
                    snapshot.expiresAtEpochMillis,
                    snapshot.provider,
                    snapshot.source,
                    snapshot.status,
                ),
                null,
            )
        )
        // Recorded in a separate edit after the save, so a failed save leaves the previous check
        // time.
        prefs.dataStore.edit(SetLongValueAction(System.currentTimeMillis(), null))
    }
}
