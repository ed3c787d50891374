/*
 * Bundles preferences and sync with an IO scope whose SupervisorJob stops one failed child from
 * cancelling the others.
 */
package app.entitlement

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class SyncSession(
    val preferences: Preferences,
    val sync: EntitlementSync,
) {
    val scope: CoroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO
    )
}
