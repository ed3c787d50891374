package app.entitlement

import app.receipt.AuthSession

/**
 * The backend's auth and entitlement calls, as SessionManager and EntitlementRepository use them.
 */
interface EntitlementRemoteSource {
    /** The signed-in user's entitlement, or null when it could not be read. */
    suspend fun fetch(accessToken: String): EntitlementSnapshot?

    /** Exchanges a Google ID token (and the raw nonce it was issued for) for a session. */
    suspend fun exchangeIdToken(idToken: String, rawNonce: String?): Result<AuthSession>

    suspend fun refreshToken(refreshToken: String): Result<AuthSession>

    suspend fun signInWithPassword(email: String, password: String): Result<AuthSession>

    /** Ends the backend session of [accessToken] before the local one is dropped. */
    suspend fun syncPurchases(accessToken: String): Result<Unit>
}
