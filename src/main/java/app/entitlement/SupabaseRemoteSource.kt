/*
 * Talks to the backend through RequestSender. Token grants POST JSON to /auth/v1/token with the
 * grant type in the query. The entitlement read GETs at most one row of the entitlements REST
 * table using the user's bearer token. Logout POSTs to /auth/v1/logout. Every call checks
 * config.isConfigured first and sends nothing when it is false. Sessions are parsed by JsonParser
 * and the entitlement row by org.json, and parse failures end as null or a failed Result instead
 * of a thrown exception.
 */
package app.entitlement

import app.advisor.EntitlementTier
import app.advisor.EntitlementType
import app.receipt.AuthSession
import app.receipt.RequestSender
import app.receipt.SupabaseConfig
import app.ui2.JsonParser
import java.time.OffsetDateTime
import org.json.JSONArray
import org.json.JSONObject

/**
 * The Supabase-style backend at [SupabaseConfig.url]: GoTrue token grants for sign-in and refresh,
 * the user's row of the `entitlements` table, and logout. Without a configured backend nothing is
 * sent: auth calls fail and [fetch] gives null.
 */
class SupabaseRemoteSource(private val config: SupabaseConfig) : EntitlementRemoteSource {

    override suspend fun fetch(token: String): EntitlementSnapshot? {
        if (!config.isConfigured) return null
        // getOrNull turns any failed send into the same null as an unconfigured backend.
        val body = RequestSender.sendRequest(
            "${baseUrl()}/rest/v1/entitlements?select=tier,type,expires_at,provider,source,status&limit=1",
            "GET",
            mapOf("apikey" to config.anonKey, "Authorization" to "Bearer $token", "Accept" to "application/json"),
            null,
        ).getOrNull() ?: return null
        // The reply is a JSON array. runCatching also covers a non-array body and an expires_at
        // string that OffsetDateTime.parse rejects, and both give null.
        return runCatching { parseEntitlement(JSONArray(body)) }.getOrNull()
    }

    /**
     * Google's ID token goes out with provider "google". The nonce key is added only when rawNonce
     * is non-null, so a null nonce leaves it out of the body.
     */
    override suspend fun exchangeIdToken(idToken: String, rawNonce: String?): Result<AuthSession> =
        tokenGrant(
            "id_token",
            JSONObject().put("provider", "google").put("id_token", idToken).apply { if (rawNonce != null) put("nonce", rawNonce) },
        )

    override suspend fun refreshToken(refreshToken: String): Result<AuthSession> =
        tokenGrant("refresh_token", JSONObject().put("refresh_token", refreshToken))

    /** The same refresh grant as [refreshToken]. */
    override suspend fun refreshAccessToken(refreshToken: String): Result<AuthSession> = refreshToken(refreshToken)

    override suspend fun signInWithPassword(email: String, password: String): Result<AuthSession> =
        tokenGrant("password", JSONObject().put("email", email).put("password", password))

    /** Called by sign-out before the local session goes: ends the session on the backend too. */
    override suspend fun syncPurchases(token: String) {
        if (!config.isConfigured) return
        RequestSender.sendRequest(
            "${baseUrl()}/auth/v1/logout",
            "POST",
            mapOf("apikey" to config.anonKey, "Authorization" to "Bearer $token"),
            null,
        )
    }

    private suspend fun tokenGrant(grantType: String, body: JSONObject): Result<AuthSession> {
        if (!config.isConfigured) return Result.failure(IllegalStateException("Backend not configured"))
        // mapCatching keeps a transport failure as the failed Result. A reply that
        // parseAuthResponse reads as null becomes an IllegalStateException failure. The current
        // wall-clock millis are passed along with the reply.
        return RequestSender.sendRequest(
            "${baseUrl()}/auth/v1/token?grant_type=$grantType",
            "POST",
            mapOf("apikey" to config.anonKey, "Accept" to "application/json"),
            body.toString(),
        ).mapCatching { reply ->
            JsonParser.parseAuthResponse(reply, System.currentTimeMillis())
                ?: throw IllegalStateException("No access token in the reply")
        }
    }

    /**
     * Trailing slashes are trimmed, so a url ending in "/" still gives a single slash before
     * "/auth/v1" or "/rest/v1".
     */
    private fun baseUrl() = config.url.trimEnd('/')

    /** No row means the free plan; an unknown tier or type name reads as FREE. */
    private fun parseEntitlement(rows: JSONArray): EntitlementSnapshot {
        // An empty array, meaning the user has no row, reads as FREE tier and FREE type with every
        // other field null.
        val row = rows.optJSONObject(0)
            ?: return EntitlementSnapshot(EntitlementTier.FREE, EntitlementType.FREE, null, null, null, null)
        // expires_at can be a JSON number, taken as epoch millis as it stands, or a string with an
        // offset parsed by OffsetDateTime. JSON null, a missing key or any other type gives null.
        val expires = row.opt("expires_at")
        return EntitlementSnapshot(
            tier = runCatching { EntitlementTier.valueOf(row.optString("tier").uppercase()) }.getOrDefault(EntitlementTier.FREE),
            type = runCatching { EntitlementType.valueOf(row.optString("type").uppercase()) }.getOrDefault(EntitlementType.FREE),
            expiresAtEpochMillis = when (expires) {
                is Number -> expires.toLong()
                is String -> OffsetDateTime.parse(expires).toInstant().toEpochMilli()
                else -> null
            },
            provider = row.optStringOrNull("provider"),
            source = row.optStringOrNull("source"),
            status = row.optStringOrNull("status"),
        )
    }

    /**
     * isNull is true both for a missing key and for JSON null, so neither case reaches optString.
     */
    private fun JSONObject.optStringOrNull(key: String): String? = if (isNull(key)) null else optString(key)
}
