/*
 * Marks a return as pending, then runs a retried sync; runCatching swallows any failure, and a
 * failed cast skips the sync.
 */
package app.entitlement

import app.preferences.AppPreferences

class SyncOnJob(
    private val session: SyncSession,
) {
    suspend operator fun invoke() {
        runCatching {
            (session.preferences as AppPreferences).setPaypalReturnPending(
                true,
            )
            (session.sync as SyncManager).syncWithRetry { }
        }
    }
}
