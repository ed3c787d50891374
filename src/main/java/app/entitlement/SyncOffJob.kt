/*
 * Clears the return-pending preference, ignoring any failure, including preferences that are not
 * AppPreferences.
 */
package app.entitlement

import app.preferences.AppPreferences

class SyncOffJob(
    private val session: SyncSession,
) {
    suspend operator fun invoke() {
        runCatching {
            (session.preferences as AppPreferences).setPaypalReturnPending(
                false,
            )
        }
    }
}
