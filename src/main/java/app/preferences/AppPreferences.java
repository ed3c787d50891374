package app.preferences;

import android.content.Context;
import app.entitlement.SettingsStore;
import app.entitlement.computePasswordHash;
import app.receipt.AuthSession;
import app.social.AcceptFriendRequest;
import java.util.List;

/**
 * Holds the typed keys for the app's stored settings, one flow per key read from a single store,
 * and a few suspending edits. Each edit runs one of the step classes in this package against that
 * store.
 */
public final class AppPreferences implements computePasswordHash, AcceptFriendRequest, SettingsStore {
    /**
     * The string in each key is the identifier the value is stored under. Renaming one leaves
     * anything already written under the old name unread.
     */
    public static final F1.e_2 CURRENCY_SYMBOL_KEY = l4.t_2.e("currency_symbol");
    public static final F1.e_2 CURRENCY_CODE_KEY = l4.t_2.e("currency_code");
    public static final F1.e_2 FIRST_LAUNCH_KEY = new F1.e_2("first_launch");
    public static final F1.e_2 DAILY_BUDGET_CENTS_KEY = new F1.e_2("daily_budget_cents");
    public static final F1.e_2 BEST_STREAK_EVER_KEY = new F1.e_2("best_streak_ever");
    public static final F1.e_2 LAST_MILESTONE_SHOWN_KEY = new F1.e_2("last_milestone_shown");
    public static final F1.e_2 REMINDER_ENABLED_KEY = new F1.e_2("reminder_enabled");
    public static final F1.e_2 REMINDER_HOUR_KEY = new F1.e_2("reminder_hour");
    public static final F1.e_2 SFX_ENABLED_KEY = new F1.e_2("sfx_enabled");
    public static final F1.e_2 HAPTICS_ENABLED_KEY = new F1.e_2("haptics_enabled");
    public static final F1.e_2 REDUCED_MOTION_KEY = new F1.e_2("reduced_motion");
    public static final F1.e_2 THEME_ID_KEY = l4.t_2.e("theme_id");
    public static final F1.e_2 FONT_SCALE_STEP_KEY = l4.t_2.e("font_scale_step");
    public static final F1.e_2 ENTITLEMENT_TIER_KEY = l4.t_2.e("entitlement_tier");
    public static final F1.e_2 ENTITLEMENT_TYPE_KEY = l4.t_2.e("entitlement_type");
    public static final F1.e_2 ENTITLEMENT_EXPIRES_AT_KEY = new F1.e_2("entitlement_expires_at");
    public static final F1.e_2 ENTITLEMENT_PROVIDER_KEY = l4.t_2.e("entitlement_provider");
    public static final F1.e_2 ENTITLEMENT_SOURCE_KEY = l4.t_2.e("entitlement_source");
    public static final F1.e_2 ENTITLEMENT_STATUS_KEY = l4.t_2.e("entitlement_status");
    public static final F1.e_2 ENTITLEMENT_SYNCED_AT_KEY = new F1.e_2("entitlement_synced_at");
    /**
     * Groups all seven entitlement keys, including the synced-at key. A new entitlement key joins
     * this group only if it is added here.
     */
    public static final List ENTITLEMENT_KEYS = u5.k_2.d(new F1.e_2[]{ENTITLEMENT_TIER_KEY, ENTITLEMENT_TYPE_KEY, ENTITLEMENT_EXPIRES_AT_KEY, ENTITLEMENT_PROVIDER_KEY, ENTITLEMENT_SOURCE_KEY, ENTITLEMENT_STATUS_KEY, ENTITLEMENT_SYNCED_AT_KEY});
    public static final F1.e_2 AUTH_ACCESS_TOKEN_KEY = l4.t_2.e("auth_access_token");
    public static final F1.e_2 AUTH_REFRESH_TOKEN_KEY = l4.t_2.e("auth_refresh_token");
    public static final F1.e_2 AUTH_USER_ID_KEY = l4.t_2.e("auth_user_id");
    public static final F1.e_2 AUTH_EMAIL_KEY = l4.t_2.e("auth_email");
    public static final F1.e_2 AUTH_EXPIRES_AT_KEY = new F1.e_2("auth_expires_at");
    /**
     * Groups the five auth keys. A new auth key joins this group only if it is added here.
     */
    public static final List AUTH_KEYS = u5.k_2.d(new F1.e_2[]{AUTH_ACCESS_TOKEN_KEY, AUTH_REFRESH_TOKEN_KEY, AUTH_USER_ID_KEY, AUTH_EMAIL_KEY, AUTH_EXPIRES_AT_KEY});
    public static final F1.e_2 QUOTA_DAY_KEY = l4.t_2.e("quota_day");
    public static final F1.e_2 QUOTA_LOGS_CREATED_KEY = new F1.e_2("quota_logs_created");
    public static final F1.e_2 QUOTA_CARRIED_LOGS_KEY = new F1.e_2("quota_carried_logs");
    public static final F1.e_2 QUOTA_BONUS_LOGS_KEY = new F1.e_2("quota_bonus_logs");
    public static final F1.e_2 QUOTA_ADS_WATCHED_KEY = new F1.e_2("quota_ads_watched");
    /**
     * Despite the flag-style setter, this key holds a Long: the current epoch millis while pending
     * and 0L once cleared (see SetPaypalReturnPending).
     */
    public static final F1.e_2 PAYPAL_RETURN_PENDING_AT_KEY = new F1.e_2("paypal_return_pending_at");
    public static final F1.e_2 SPENDING_GOAL_KEY = l4.t_2.e("spending_goal");
    public static final F1.e_2 BUDGET_NUDGE_PENDING_KEY = new F1.e_2("budget_nudge_pending");
    public static final F1.e_2 CRASH_REPORTS_ENABLED_KEY = new F1.e_2("crash_reports_enabled");
    public static final F1.e_2 BACKUP_FOLDER_URI_KEY = l4.t_2.e("backup_folder_uri");
    public static final F1.e_2 BACKUP_NUDGE_SEEN_KEY = new F1.e_2("backup_nudge_seen");
    public static final F1.e_2 AUTO_BACKUP_ENABLED_KEY = new F1.e_2("auto_backup_enabled");
    public static final F1.e_2 LAST_BACKUP_AT_KEY = new F1.e_2("last_backup_at");
    public static final F1.e_2 LAST_UPDATE_CHECK_AT_KEY = new F1.e_2("last_update_check_at");
    public static final F1.e_2 UPDATE_AVAILABLE_NAME_KEY = l4.t_2.e("update_available_name");
    public static final F1.e_2 UPDATE_AVAILABLE_CODE_KEY = new F1.e_2("update_available_code");
    public static final F1.e_2 UPDATE_AVAILABLE_URL_KEY = l4.t_2.e("update_available_url");
    public static final F1.e_2 ONBOARDING_STAGE_KEY = new F1.e_2("onboarding_stage");
    public static final F1.e_2 ONBOARDING_GOAL_KEY = l4.t_2.e("onboarding_goal");
    public static final F1.e_2 INTRO_PAYWALL_PENDING_KEY = new F1.e_2("intro_paywall_pending");
    /**
     * The single store behind every flow and edit in this class.
     */
    public final B1.i_2 dataStore;
    public final MappedPreferenceFlow currencySymbolFlow;
    public final MappedPreferenceFlow firstLaunchFlow;
    public final MappedPreferenceFlow dailyBudgetCentsFlow;
    public final MappedPreferenceFlow bestStreakEverFlow;
    public final MappedPreferenceFlow lastMilestoneShownFlow;
    public final MappedPreferenceFlow reminderEnabledFlow;
    public final MappedPreferenceFlow reminderHourFlow;
    public final MappedPreferenceFlow currencyCodeFlow;
    public final MappedPreferenceFlow sfxEnabledFlow;
    public final MappedPreferenceFlow hapticsEnabledFlow;
    public final MappedPreferenceFlow reducedMotionFlow;
    public final MappedPreferenceFlow themeIdFlow;
    public final MappedPreferenceFlow fontScaleStepFlow;
    public final U5.q_2 entitlementFlow;
    public final MappedPreferenceFlow entitlementTierFlow;
    public final MappedPreferenceFlow entitlementTypeFlow;
    public final MappedPreferenceFlow entitlementExpiresAtFlow;
    public final MappedPreferenceFlow entitlementProviderFlow;
    public final MappedPreferenceFlow entitlementSourceFlow;
    public final MappedPreferenceFlow entitlementStatusFlow;
    public final MappedPreferenceFlow entitlementSyncedAtFlow;
    public final MappedPreferenceFlow authAccessTokenFlow;
    public final MappedPreferenceFlow authRefreshTokenFlow;
    public final MappedPreferenceFlow authUserIdFlow;
    public final MappedPreferenceFlow authEmailFlow;
    public final MappedPreferenceFlow authExpiresAtFlow;
    public final MappedPreferenceFlow quotaDayFlow;

    public AppPreferences(Context context) {
        this.dataStore = (B1.i_2) FilesDirExporter.dataStore.a(context, FilesDirExporter.$$delegatedProperties[0]);
        // Each flow gets its own int argument, and the values do not follow field order
        // (currencySymbolFlow uses 9, sfxEnabledFlow uses 0). When adding or moving a flow, copy
        // the number rather than relying on its position. Among the MappedPreferenceFlow fields,
        // 0–25 are each used once.
        this.currencySymbolFlow = new MappedPreferenceFlow(this.dataStore.getData(), 9);
        this.firstLaunchFlow = new MappedPreferenceFlow(this.dataStore.getData(), 19);
        this.dailyBudgetCentsFlow = new MappedPreferenceFlow(this.dataStore.getData(), 20);
        // result unused
        this.dataStore.getData();
        this.bestStreakEverFlow = new MappedPreferenceFlow(this.dataStore.getData(), 21);
        this.lastMilestoneShownFlow = new MappedPreferenceFlow(this.dataStore.getData(), 22);
        this.reminderEnabledFlow = new MappedPreferenceFlow(this.dataStore.getData(), 23);
        this.reminderHourFlow = new MappedPreferenceFlow(this.dataStore.getData(), 24);
        this.currencyCodeFlow = new MappedPreferenceFlow(this.dataStore.getData(), 25);
        this.sfxEnabledFlow = new MappedPreferenceFlow(this.dataStore.getData(), 0);
        this.hapticsEnabledFlow = new MappedPreferenceFlow(this.dataStore.getData(), 1);
        this.reducedMotionFlow = new MappedPreferenceFlow(this.dataStore.getData(), 2);
        this.themeIdFlow = new MappedPreferenceFlow(this.dataStore.getData(), 3);
        this.fontScaleStepFlow = new MappedPreferenceFlow(this.dataStore.getData(), 4);
        // This flow uses 5 like entitlementTierFlow, but it is a different class and also receives
        // this instance, so the shared number is not a clash.
        this.entitlementFlow = new U5.q_2(this.dataStore.getData(), 5, this);
        this.entitlementTierFlow = new MappedPreferenceFlow(this.dataStore.getData(), 5);
        this.entitlementTypeFlow = new MappedPreferenceFlow(this.dataStore.getData(), 6);
        this.entitlementExpiresAtFlow = new MappedPreferenceFlow(this.dataStore.getData(), 7);
        this.entitlementProviderFlow = new MappedPreferenceFlow(this.dataStore.getData(), 8);
        this.entitlementSourceFlow = new MappedPreferenceFlow(this.dataStore.getData(), 10);
        this.entitlementStatusFlow = new MappedPreferenceFlow(this.dataStore.getData(), 11);
        this.entitlementSyncedAtFlow = new MappedPreferenceFlow(this.dataStore.getData(), 12);
        this.authAccessTokenFlow = new MappedPreferenceFlow(this.dataStore.getData(), 13);
        this.authRefreshTokenFlow = new MappedPreferenceFlow(this.dataStore.getData(), 14);
        this.authUserIdFlow = new MappedPreferenceFlow(this.dataStore.getData(), 15);
        this.authEmailFlow = new MappedPreferenceFlow(this.dataStore.getData(), 16);
        this.authExpiresAtFlow = new MappedPreferenceFlow(this.dataStore.getData(), 17);
        this.quotaDayFlow = new MappedPreferenceFlow(this.dataStore.getData(), 18);
    }

    /**
     * Runs setDefaultTimeoutAction against the store as one suspending edit.
     */
    public final Object clearAll(z5.c_2 continuation) {
        Object editRouting = l4.u_2.b(this.dataStore, new setDefaultTimeoutAction(2, null), continuation);
        // Suspending-call convention: if the edit suspended, its marker is passed up so the caller
        // resumes later. Otherwise the edit finished here and the completion value is returned.
        return editRouting == y5.a.COROUTINE_SUSPENDED ? editRouting : t5.r_2.a;
    }

    /**
     * Takes an AuthSession and hands it to WriteRecordAction. The fields written are decided by
     * that step, not here.
     */
    public final Object saveSettings(AuthSession authSession, z5.c_2 continuation) {
        Object editRouting = l4.u_2.b(this.dataStore, new WriteRecordAction(authSession, null), continuation);
        return editRouting == y5.a.COROUTINE_SUSPENDED ? editRouting : t5.r_2.a;
    }

    /**
     * Same return convention as clearAll. The stored value is a timestamp or 0L, not a boolean.
     */
    public final Object setPaypalReturnPending(boolean pending, z5.c_2 continuation) {
        Object editRouting = l4.u_2.b(this.dataStore, new SetPaypalReturnPending(pending, null), continuation);
        return editRouting == y5.a.COROUTINE_SUSPENDED ? editRouting : t5.r_2.a;
    }
}
