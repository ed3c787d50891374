/*
 * Signs users in with either a Google ID token or an email and password, saves the returned
 * session, and refreshes entitlements using its access token. Each sign-in path returns the first
 * failure unchanged; on success it saves the session and then refreshes entitlements. The saved
 * session is read back through the storeSettings flow, which getCachedToken uses to return or
 * renew the access token. restorePurchases syncs purchases using any stored token, then clears the
 * stored entries, the Preferences and the entitlement store.
 */
package signin

import android.content.Context
import app.entitlement.EntitlementRemoteSource
import app.entitlement.EntitlementRepository
import app.entitlement.Preferences
import app.preferences.AppPreferences
import app.receipt.AuthSession
import app.receipt.SupabaseConfig
import kotlinx.coroutines.flow.first

class SessionManager(
    private val authClient: EntitlementRemoteSource,
    private val store: NetworkClient,
    private val google: RemoteSync,
    private val entitlements: EntitlementRepository,
    private val payPalReturn: Preferences,
    private val config: SupabaseConfig,
) {
    /**
     * This cast requires store to be an AppPreferences at runtime; otherwise constructing
     * SessionManager throws ClassCastException.
     */
    val storeSettings = (store as AppPreferences).settings
    val tokenCache = TokenCache(storeSettings, 0)

    /**
     * A failed Google result is passed on as it is, and the remote exchange is never called.
     */
    suspend fun exchangeIdToken(result: Result<GoogleIdTokenResult>): Result<AuthSession> {
        result.exceptionOrNull()?.let { return Result.failure(it) }
        val value = result.getOrThrow()
        val authResult = authClient.exchangeIdToken(value.idToken, value.rawNonce)
        authResult.exceptionOrNull()?.let { return Result.failure(it) }
        val session = authResult.getOrThrow()
        (store as AppPreferences).saveSettings(session)
        entitlements.refreshEntitlement(session.accessToken)
        return Result.success(session)
    }

    suspend fun getCachedToken(nowMillis: Long = System.currentTimeMillis()): String? {
        // Only the first emitted value is read; with no stored session this returns null without
        // any network call.
        val session = storeSettings.first() ?: return null
        val expiresAt = session.expiresAtEpochMillis
        // Refresh when the token expires within the next minute.
        if (expiresAt == null || nowMillis < expiresAt - 60_000L) {
            return session.accessToken
        }
        val refreshToken = session.refreshToken ?: return null
        // Any refresh failure becomes null rather than an error, and the stored session stays as
        // it was.
        val refreshed = authClient.refreshToken(refreshToken).getOrNull() ?: return null
        store.saveSettings(refreshed)
        return refreshed.accessToken
    }

    suspend fun refreshToken(refreshToken: String): Result<AuthSession> = authClient.refreshAccessToken(refreshToken)

    /**
     * This follows the same order as exchangeIdToken: return on failure, save the session, refresh
     * entitlements.
     */
    suspend fun authenticate(email: String, password: String): Result<AuthSession> {
        val authResult = authClient.signInWithPassword(email, password)
        authResult.exceptionOrNull()?.let { return Result.failure(it) }
        val session = authResult.getOrThrow()
        store.saveSettings(session)
        entitlements.refreshEntitlement(session.accessToken)
        return Result.success(session)
    }

    suspend fun signIn(context: Context): Result<AuthSession> {
        val googleResult = google.signIn(context)
        return exchangeIdToken(googleResult)
    }

    suspend fun restorePurchases() {
        val token = storeSettings.first()?.accessToken
        // A null or blank token skips the sync, but the clearing below still runs.
        if (!token.isNullOrBlank()) {
            authClient.syncPurchases(token)
        }
        // These three clears run after the sync step, whether or not a token was stored.
        store.removeAllEntries()
        payPalReturn.clearAll()
        entitlements.clearStore()
    }
}
