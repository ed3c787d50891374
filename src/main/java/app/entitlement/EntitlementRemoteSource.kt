package app.entitlement

import app.receipt.AuthSession

/**
 * The backend's account calls: the entitlement lookup for a signed-in access token (null when
 * there is none) and the auth session exchanges SessionManager makes.
 */
interface EntitlementRemoteSource {
    suspend fun fetch(token: String): EntitlementSnapshot?

    suspend fun exchangeIdToken(idToken: String, rawNonce: String?): Result<AuthSession>

    suspend fun refreshToken(refreshToken: String): Result<AuthSession>

    suspend fun refreshAccessToken(refreshToken: String): Result<AuthSession>

    suspend fun signInWithPassword(email: String, password: String): Result<AuthSession>

    suspend fun syncPurchases(token: String)
}
