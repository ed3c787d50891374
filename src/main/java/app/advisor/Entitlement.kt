package app.advisor

data class Entitlement(
    val tier: EntitlementTier,
    val type: EntitlementType,
    val expiresAtEpochMillis: Long?,
    val provider: String?,
    val source: String?,
    val status: String?,
) {
    constructor() : this(
        tier = EntitlementTier.FREE,
        type = EntitlementType.FREE,
        expiresAtEpochMillis = null,
        provider = null,
        source = null,
        status = null,
    )

    /**
     * Only PAID or TRIAL count; a null expiry never ends, and reaching the expiry instant ends
     * access.
     */
    fun isActive(now: Long): Boolean =
        (type == EntitlementType.PAID || type == EntitlementType.TRIAL) &&
            (expiresAtEpochMillis == null || now < expiresAtEpochMillis)

    /**
     * Null while active; otherwise now minus 30 days, i.e. 2,592,000,000 ms earlier.
     */
    fun graceEnd(now: Long): Long? = if (isActive(now)) null else now - 30L * 24L * 60L * 60L * 1000L

    /** A paid or trial plan whose expiry has passed. */
    fun isExpired(now: Long): Boolean =
        (type == EntitlementType.PAID || type == EntitlementType.TRIAL) &&
            expiresAtEpochMillis != null && now >= expiresAtEpochMillis

    /** Paid (Pro or Max) access: the same as being active. */
    fun hasPaidAccess(now: Long): Boolean = isActive(now)

    /** Pro features: any active paid plan (Pro or Max). */
    fun hasProAccess(now: Long): Boolean = isActive(now)

    fun hasMaxAccess(now: Long): Boolean =
        isActive(now) && tier == EntitlementTier.MAX

    companion object {
        val DEFAULT = Entitlement()
    }
}
