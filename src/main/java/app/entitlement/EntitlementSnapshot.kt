/*
 * Entitlement record of tier and type plus nullable expiry millis, provider, source and status.
 */
package app.entitlement

import app.advisor.EntitlementTier
import app.advisor.EntitlementType

data class EntitlementSnapshot(
    val tier: EntitlementTier,
    val type: EntitlementType,
    val expiresAtEpochMillis: Long?,
    val provider: String?,
    val source: String?,
    val status: String?,
)
