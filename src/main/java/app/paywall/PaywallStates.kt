package app.paywall

/** The plan a signed-out user picked, kept until sign-in finishes (None: nothing waits). */
enum class SubscriptionState { None, ProSubscribe, MaxSubscribe, ProMonthlyRefresh }

/** The entitlement sync after a provider checkout returns. */
enum class SyncState { Idle, Syncing }
