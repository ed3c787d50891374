package signin

import app.receipt.AuthSession

/** The store of the signed-in session that SessionManager uses; AppPreferences implements it. */
interface NetworkClient {
    suspend fun saveSettings(session: AuthSession)

    /** Removes the stored session (sign-out). */
    suspend fun removeAllEntries()
}
