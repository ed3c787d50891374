package app.advisor

/** How an entitlement was obtained; only PAID and TRIAL count as active. */
enum class EntitlementType { FREE, PAID, TRIAL }
