/*
 * Per-day counts of created, carried, bonus logs and watched ads.
 */
package app.advisor

data class QuotaState(
    val day: String,
    val logsCreated: Int,
    val carriedLogs: Int,
    val bonusLogs: Int,
    val adsWatched: Int
)
