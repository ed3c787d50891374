/*
 * Turns each value from an upstream flow into one typed result and emits it to a downstream
 * collector. The integer kind, fixed at construction, chooses the projection. Most kinds read a
 * single DataStore preference and substitute a default when the key is absent. A few build
 * composite objects from several keys, evaluate an Entitlement against the current clock, or test
 * an AuthSession. The mapper keeps no state between emissions, so each upstream value yields
 * exactly one downstream emission unless a cast throws.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import app.advisor.AdvisorTheme
import app.advisor.Entitlement
import app.advisor.EntitlementTier
import app.advisor.EntitlementType
import app.advisor.FontScaleStep
import app.advisor.QuotaState
import app.preferences.AppPreferences
import app.preferences.AvailableUpdate
import app.preferences.LaunchSnapshot
import app.receipt.AuthSession
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that maps each incoming value to the projection selected by [kind]
 * (a preference read or an entitlement check) and
 * forwards the result to [downstream].
 */
class PreferenceMapper(
    val downstream: FlowCollector<Any?>,
    val kind: Int,
) : FlowCollector<Any?> {

    /**
     * Always selects kind 10, the entitlement rebuild, and reads nothing from the preferences
     * argument.
     */
    constructor(downstream: FlowCollector<Any?>, preferences: AppPreferences) : this(downstream, 10)

    /**
     * Reads the reminder flag as false when the key is absent; kind 28 delegates here.
     */
    private suspend fun emitFlag(value: Any?) {
        downstream.emit((value as Preferences)[AppPreferences.REMINDER_ENABLED_KEY] ?: false)
    }

    /**
     * Each kind fixes the expected input type (kind 0, the DataStore State unwrap, stands in
     * DataStoreStateMapper): 1 takes an AuthSession or
     * null, 2 and 3 an Entitlement, the rest Preferences. Any other input fails with
     * ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        // Kind 0, negative kinds and kinds above 28 fall through to the else branch, which reads
        // the reminder hour and defaults to 20.
        when (kind) {
            // True only for a non-null session whose access token has a non-whitespace character,
            // matching the blank-token rule kind 12 uses when it builds sessions.
            1 -> downstream.emit(
                (value as AuthSession?).let { it != null && !it.accessToken.isBlank() },
            )
            // The clock is read once per upstream value, so the emitted access flag does not
            // change on its own when an expiry passes; it updates only when the next value
            // arrives.
            2 -> downstream.emit((value as Entitlement).hasPaidAccess(System.currentTimeMillis()))
            3 -> downstream.emit((value as Entitlement).hasMaxAccess(System.currentTimeMillis()))
            4 -> {
                val p = value as Preferences
                downstream.emit(
                    LaunchSnapshot(
                        firstLaunch = p[AppPreferences.FIRST_LAUNCH_KEY] ?: true,
                        onboardingStage = p[AppPreferences.ONBOARDING_STAGE_KEY] ?: 0,
                        onboardingGoal = p[AppPreferences.ONBOARDING_GOAL_KEY] ?: "track",
                        introPaywallPending = p[AppPreferences.INTRO_PAYWALL_PENDING_KEY] ?: false,
                    ),
                )
            }
            5 -> downstream.emit((value as Preferences)[AppPreferences.HAPTICS_ENABLED_KEY] ?: true)
            6 -> downstream.emit((value as Preferences)[AppPreferences.REDUCED_MOTION_KEY] ?: false)
            // A missing key gives a null id, which matches no theme, so both a missing id and an
            // unknown id yield MARKET_LIGHT.
            7 -> downstream.emit(
                (value as Preferences)[AppPreferences.THEME_ID_KEY].let { id ->
                    AdvisorTheme.all.firstOrNull { it.id == id } ?: AdvisorTheme.MARKET_LIGHT
                },
            )
            // A missing id or an unknown id yields FontScaleStep.DEFAULT.
            8 -> downstream.emit(
                (value as Preferences)[AppPreferences.FONT_SCALE_STEP_KEY].let { id ->
                    FontScaleStep.all.firstOrNull { it.id == id } ?: FontScaleStep.DEFAULT
                },
            )
            // Emits null unless the budget is positive, so 0 or a missing key gives null and 1500
            // gives 1500.
            9 -> downstream.emit(
                (value as Preferences)[AppPreferences.DAILY_BUDGET_CENTS_KEY].takeIf { it != null && it > 0L },
            )
            // valueOf throws on a name that matches no enum constant, and runCatching turns that
            // into null so that FREE is used. The expiry, provider, source and status fields pass
            // through as nullable values without defaults.
            10 -> downstream.emit(
                (value as Preferences).let { p ->
                    Entitlement(
                        tier = p[AppPreferences.ENTITLEMENT_TIER_KEY]
                            ?.let { id -> runCatching { EntitlementTier.valueOf(id) }.getOrNull() }
                            ?: EntitlementTier.FREE,
                        type = p[AppPreferences.ENTITLEMENT_TYPE_KEY]
                            ?.let { id -> runCatching { EntitlementType.valueOf(id) }.getOrNull() }
                            ?: EntitlementType.FREE,
                        expiresAtEpochMillis = p[AppPreferences.ENTITLEMENT_EXPIRES_AT_KEY],
                        provider = p[AppPreferences.ENTITLEMENT_PROVIDER_KEY],
                        source = p[AppPreferences.ENTITLEMENT_SOURCE_KEY],
                        status = p[AppPreferences.ENTITLEMENT_STATUS_KEY],
                    )
                },
            )
            // A missing sync time is reported as 0.
            11 -> downstream.emit((value as Preferences)[AppPreferences.ENTITLEMENT_SYNCED_AT_KEY] ?: 0L)
            12 -> downstream.emit(
                (value as Preferences).let { p ->
                    val token = p[AppPreferences.AUTH_ACCESS_TOKEN_KEY]
                    // A null, empty or whitespace-only token emits null, and the other auth keys
                    // are then ignored.
                    if (token.isNullOrBlank()) {
                        null
                    } else {
                        AuthSession(
                            accessToken = token,
                            refreshToken = p[AppPreferences.AUTH_REFRESH_TOKEN_KEY],
                            userId = p[AppPreferences.AUTH_USER_ID_KEY],
                            email = p[AppPreferences.AUTH_EMAIL_KEY],
                            expiresAtEpochMillis = p[AppPreferences.AUTH_EXPIRES_AT_KEY],
                        )
                    }
                },
            )
            13 -> {
                // An absent marker becomes 0, which the check below treats as not pending.
                val millis = (value as Preferences)[AppPreferences.PAYPAL_RETURN_PENDING_AT_KEY] ?: 0L
                // With a marker set 3,600,000 ms ago the difference is one hour, which is below
                // 86,400,000, so the result is true. With a marker 25 hours old the result is
                // false.
                val now = System.currentTimeMillis()
                // Pending only if marked within the last 24 hours.
                downstream.emit(millis > 0L && (now - millis) < 86_400_000L)
            }
            14 -> downstream.emit((value as Preferences)[AppPreferences.SPENDING_GOAL_KEY] ?: "track")
            15 -> downstream.emit((value as Preferences)[AppPreferences.CURRENCY_SYMBOL_KEY] ?: "₱")
            16 -> downstream.emit((value as Preferences)[AppPreferences.BUDGET_NUDGE_PENDING_KEY] ?: false)
            17 -> downstream.emit((value as Preferences)[AppPreferences.CRASH_REPORTS_ENABLED_KEY] ?: true)
            // An empty or whitespace-only folder URI is emitted as null, the same as a missing
            // key.
            18 -> downstream.emit((value as Preferences)[AppPreferences.BACKUP_FOLDER_URI_KEY]?.takeUnless { it.isBlank() })
            19 -> downstream.emit((value as Preferences)[AppPreferences.BACKUP_NUDGE_SEEN_KEY] ?: false)
            20 -> downstream.emit((value as Preferences)[AppPreferences.AUTO_BACKUP_ENABLED_KEY] ?: false)
            21 -> downstream.emit((value as Preferences)[AppPreferences.LAST_BACKUP_AT_KEY] ?: 0L)
            22 -> downstream.emit((value as Preferences)[AppPreferences.LAST_UPDATE_CHECK_AT_KEY] ?: 0L)
            23 -> {
                val p = value as Preferences
                downstream.emit(
                    p[AppPreferences.UPDATE_AVAILABLE_NAME_KEY]?.takeUnless { it.isBlank() }?.let {
                        AvailableUpdate(
                            versionName = it,
                            versionCode = p[AppPreferences.UPDATE_AVAILABLE_CODE_KEY] ?: 0,
                            apkUrl = p[AppPreferences.UPDATE_AVAILABLE_URL_KEY] ?: "",
                        )
                    },
                )
            }
            24 -> {
                val p = value as Preferences
                // Each quota counter defaults to 0 and the day defaults to an empty string, so a
                // fresh store yields an all-zero quota.
                downstream.emit(
                    QuotaState(
                        day = p[AppPreferences.QUOTA_DAY_KEY] ?: "",
                        logsCreated = p[AppPreferences.QUOTA_LOGS_CREATED_KEY] ?: 0,
                        carriedLogs = p[AppPreferences.QUOTA_CARRIED_LOGS_KEY] ?: 0,
                        bonusLogs = p[AppPreferences.QUOTA_BONUS_LOGS_KEY] ?: 0,
                        adsWatched = p[AppPreferences.QUOTA_ADS_WATCHED_KEY] ?: 0,
                    ),
                )
            }
            25 -> downstream.emit((value as Preferences)[AppPreferences.CURRENCY_CODE_KEY] ?: "PHP")
            26 -> downstream.emit((value as Preferences)[AppPreferences.BEST_STREAK_EVER_KEY] ?: 0)
            27 -> downstream.emit((value as Preferences)[AppPreferences.LAST_MILESTONE_SHOWN_KEY] ?: 0)
            28 -> emitFlag(value)
            else -> downstream.emit((value as Preferences)[AppPreferences.REMINDER_HOUR_KEY] ?: 20)
        }
    }
}
