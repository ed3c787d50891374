package app.entitlement

/** The backend's entitlement lookup for a signed-in access token; null when there is none. */
interface EntitlementRemoteSource {
    suspend fun fetch(token: String): EntitlementSnapshot?
}
