/*
 * Keeps the app's settings in one Preferences DataStore. It declares a typed key for each stored
 * value, a MappedPreferenceFlow per readable value, and suspending write methods. Each flow wraps
 * the store's data flow and gets an int argument in the constructor. Each write goes through
 * PreferencesKt.edit with a SuspendLambda transform from this package, which receives the store's
 * MutablePreferences. Each of the four write methods starts that edit and then either returns the
 * coroutine-suspended marker or returns Unit once the edit has finished.
 */
package app.preferences;

import android.content.Context;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.preferences.core.PreferencesKt;
import app.advisor.Entitlement;
import app.entitlement.EntitlementLocalSource;
import app.receipt.AuthSession;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import signin.NetworkClient;

/**
 * One instance serves as app.entitlement.Preferences, NetworkClient and EntitlementLocalSource at
 * once, so all three views reach the same dataStore.
 */
public final class AppPreferences implements app.entitlement.Preferences, NetworkClient, EntitlementLocalSource {
    /**
     * Each key's string is the name the value is stored under, so renaming one such as
     * currency_symbol leaves values saved under the old name unread. Each key's type (string,
     * boolean, long or int) fixes the value type a writer can set under it.
     */
    public static final Preferences.Key<String> CURRENCY_SYMBOL_KEY = PreferencesKeys.stringKey("currency_symbol");
    public static final Preferences.Key<String> CURRENCY_CODE_KEY = PreferencesKeys.stringKey("currency_code");
    public static final Preferences.Key<Boolean> FIRST_LAUNCH_KEY = PreferencesKeys.booleanKey("first_launch");
    public static final Preferences.Key<Long> DAILY_BUDGET_CENTS_KEY = PreferencesKeys.longKey("daily_budget_cents");
    public static final Preferences.Key<Integer> BEST_STREAK_EVER_KEY = PreferencesKeys.intKey("best_streak_ever");
    public static final Preferences.Key<Integer> LAST_MILESTONE_SHOWN_KEY = PreferencesKeys.intKey("last_milestone_shown");
    public static final Preferences.Key<Boolean> REMINDER_ENABLED_KEY = PreferencesKeys.booleanKey("reminder_enabled");
    public static final Preferences.Key<Integer> REMINDER_HOUR_KEY = PreferencesKeys.intKey("reminder_hour");
    public static final Preferences.Key<Boolean> SFX_ENABLED_KEY = PreferencesKeys.booleanKey("sfx_enabled");
    public static final Preferences.Key<Boolean> HAPTICS_ENABLED_KEY = PreferencesKeys.booleanKey("haptics_enabled");
    public static final Preferences.Key<Boolean> REDUCED_MOTION_KEY = PreferencesKeys.booleanKey("reduced_motion");
    public static final Preferences.Key<String> THEME_ID_KEY = PreferencesKeys.stringKey("theme_id");
    public static final Preferences.Key<String> FONT_SCALE_STEP_KEY = PreferencesKeys.stringKey("font_scale_step");
    /**
     * SaveEntitlement fills tier and type with enum constant names taken from name(), so a stored
     * value matches only a constant with that exact name.
     */
    public static final Preferences.Key<String> ENTITLEMENT_TIER_KEY = PreferencesKeys.stringKey("entitlement_tier");
    public static final Preferences.Key<String> ENTITLEMENT_TYPE_KEY = PreferencesKeys.stringKey("entitlement_type");
    /**
     * SaveEntitlement removes this key when a snapshot has no expiry time, so an absent key means
     * there is no expiry rather than an old one.
     */
    public static final Preferences.Key<Long> ENTITLEMENT_EXPIRES_AT_KEY = PreferencesKeys.longKey("entitlement_expires_at");
    public static final Preferences.Key<String> ENTITLEMENT_PROVIDER_KEY = PreferencesKeys.stringKey("entitlement_provider");
    public static final Preferences.Key<String> ENTITLEMENT_SOURCE_KEY = PreferencesKeys.stringKey("entitlement_source");
    public static final Preferences.Key<String> ENTITLEMENT_STATUS_KEY = PreferencesKeys.stringKey("entitlement_status");
    /**
     * SaveEntitlement never writes this key, so saving a snapshot leaves a stored sync time as it
     * was.
     */
    public static final Preferences.Key<Long> ENTITLEMENT_SYNCED_AT_KEY = PreferencesKeys.longKey("entitlement_synced_at");
    /**
     * Lists all seven entitlement keys, including synced-at, in declaration order as a raw List. A
     * new entitlement key has to be added here as well for code that walks this list to include
     * it.
     */
    public static final List ENTITLEMENT_KEYS = CollectionsKt.listOf(new Preferences.Key[]{ENTITLEMENT_TIER_KEY, ENTITLEMENT_TYPE_KEY, ENTITLEMENT_EXPIRES_AT_KEY, ENTITLEMENT_PROVIDER_KEY, ENTITLEMENT_SOURCE_KEY, ENTITLEMENT_STATUS_KEY, ENTITLEMENT_SYNCED_AT_KEY});
    public static final Preferences.Key<String> AUTH_ACCESS_TOKEN_KEY = PreferencesKeys.stringKey("auth_access_token");
    public static final Preferences.Key<String> AUTH_REFRESH_TOKEN_KEY = PreferencesKeys.stringKey("auth_refresh_token");
    public static final Preferences.Key<String> AUTH_USER_ID_KEY = PreferencesKeys.stringKey("auth_user_id");
    public static final Preferences.Key<String> AUTH_EMAIL_KEY = PreferencesKeys.stringKey("auth_email");
    public static final Preferences.Key<Long> AUTH_EXPIRES_AT_KEY = PreferencesKeys.longKey("auth_expires_at");
    /**
     * Groups the five auth keys. Of these, only AUTH_EMAIL_KEY has no flow field in this class.
     */
    public static final List AUTH_KEYS = CollectionsKt.listOf(new Preferences.Key[]{AUTH_ACCESS_TOKEN_KEY, AUTH_REFRESH_TOKEN_KEY, AUTH_USER_ID_KEY, AUTH_EMAIL_KEY, AUTH_EXPIRES_AT_KEY});
    /**
     * SaveQuota writes the day string and all four counters in one edit, so the five quota values
     * are always replaced together.
     */
    public static final Preferences.Key<String> QUOTA_DAY_KEY = PreferencesKeys.stringKey("quota_day");
    public static final Preferences.Key<Integer> QUOTA_LOGS_CREATED_KEY = PreferencesKeys.intKey("quota_logs_created");
    public static final Preferences.Key<Integer> QUOTA_CARRIED_LOGS_KEY = PreferencesKeys.intKey("quota_carried_logs");
    public static final Preferences.Key<Integer> QUOTA_BONUS_LOGS_KEY = PreferencesKeys.intKey("quota_bonus_logs");
    public static final Preferences.Key<Integer> QUOTA_ADS_WATCHED_KEY = PreferencesKeys.intKey("quota_ads_watched");
    /**
     * SetPaypalReturnPending keeps this key present and stores either a System.currentTimeMillis()
     * reading or 0L. Readers must therefore treat 0 as the cleared state, not look for a missing
     * key.
     */
    public static final Preferences.Key<Long> PAYPAL_RETURN_PENDING_AT_KEY = PreferencesKeys.longKey("paypal_return_pending_at");
    public static final Preferences.Key<String> SPENDING_GOAL_KEY = PreferencesKeys.stringKey("spending_goal");
    public static final Preferences.Key<Boolean> BUDGET_NUDGE_PENDING_KEY = PreferencesKeys.booleanKey("budget_nudge_pending");
    public static final Preferences.Key<Boolean> CRASH_REPORTS_ENABLED_KEY = PreferencesKeys.booleanKey("crash_reports_enabled");
    public static final Preferences.Key<String> BACKUP_FOLDER_URI_KEY = PreferencesKeys.stringKey("backup_folder_uri");
    public static final Preferences.Key<Boolean> BACKUP_NUDGE_SEEN_KEY = PreferencesKeys.booleanKey("backup_nudge_seen");
    public static final Preferences.Key<Boolean> AUTO_BACKUP_ENABLED_KEY = PreferencesKeys.booleanKey("auto_backup_enabled");
    public static final Preferences.Key<Long> LAST_BACKUP_AT_KEY = PreferencesKeys.longKey("last_backup_at");
    public static final Preferences.Key<Long> LAST_UPDATE_CHECK_AT_KEY = PreferencesKeys.longKey("last_update_check_at");
    public static final Preferences.Key<String> UPDATE_AVAILABLE_NAME_KEY = PreferencesKeys.stringKey("update_available_name");
    public static final Preferences.Key<Integer> UPDATE_AVAILABLE_CODE_KEY = PreferencesKeys.intKey("update_available_code");
    public static final Preferences.Key<String> UPDATE_AVAILABLE_URL_KEY = PreferencesKeys.stringKey("update_available_url");
    /**
     * SetOnboardingStage clamps negative stages to 0 before storing, so a value written through it
     * is never below 0.
     */
    public static final Preferences.Key<Integer> ONBOARDING_STAGE_KEY = PreferencesKeys.intKey("onboarding_stage");
    public static final Preferences.Key<String> ONBOARDING_GOAL_KEY = PreferencesKeys.stringKey("onboarding_goal");
    /**
     * ClearIntroPaywallPending clears this flag by writing false, so after clearing the key is
     * present with false rather than absent.
     */
    public static final Preferences.Key<Boolean> INTRO_PAYWALL_PENDING_KEY = PreferencesKeys.booleanKey("intro_paywall_pending");
    /**
     * The one store behind every flow and every edit in this class, obtained from the Context
     * given to the constructor.
     */
    public final DataStore<Preferences> dataStore;
    public final MappedPreferenceFlow<String> currencySymbolFlow;
    public final MappedPreferenceFlow<Boolean> firstLaunchFlow;
    public final MappedPreferenceFlow<Long> dailyBudgetCentsFlow;
    public final MappedPreferenceFlow<Integer> bestStreakEverFlow;
    public final MappedPreferenceFlow<Integer> lastMilestoneShownFlow;
    public final MappedPreferenceFlow<Boolean> reminderEnabledFlow;
    public final MappedPreferenceFlow<Integer> reminderHourFlow;
    public final MappedPreferenceFlow<String> currencyCodeFlow;
    public final MappedPreferenceFlow<Boolean> sfxEnabledFlow;
    public final MappedPreferenceFlow<Boolean> hapticsEnabledFlow;
    public final MappedPreferenceFlow<Boolean> reducedMotionFlow;
    public final MappedPreferenceFlow<app.advisor.AdvisorTheme> themeIdFlow;
    public final MappedPreferenceFlow<app.advisor.FontScaleStep> fontScaleStepFlow;
    public final MappedPreferenceFlow<Entitlement> entitlementFlow;
    public final MappedPreferenceFlow<String> entitlementTierFlow;
    public final MappedPreferenceFlow<String> entitlementTypeFlow;
    public final MappedPreferenceFlow<Long> entitlementExpiresAtFlow;
    public final MappedPreferenceFlow<String> entitlementProviderFlow;
    public final MappedPreferenceFlow<String> entitlementSourceFlow;
    public final MappedPreferenceFlow<String> entitlementStatusFlow;
    public final MappedPreferenceFlow<Long> entitlementSyncedAtFlow;
    public final MappedPreferenceFlow<String> authAccessTokenFlow;
    public final MappedPreferenceFlow<String> authRefreshTokenFlow;
    public final MappedPreferenceFlow<String> authUserIdFlow;
    public final MappedPreferenceFlow<Boolean> budgetNudgePendingFlow;
    public final MappedPreferenceFlow<Long> authExpiresAtFlow;
    public final MappedPreferenceFlow<String> quotaDayFlow;
    /** True while a PayPal return was marked within the last 24 hours. */
    public final MappedPreferenceFlow<Boolean> paypalReturnPending;
    /** The stored auth session, null while signed out. */
    public final MappedPreferenceFlow<AuthSession> settings;
    /** What a launch reads: first launch, onboarding stage and goal, the intro's plans pending. */
    public final MappedPreferenceFlow<LaunchSnapshot> launchSnapshotFlow;

    /**
     * Every flow is built from dataStore.getData(), so dataStore has to be assigned first, as the
     * next statement does.
     */
    public AppPreferences(Context context) {
        // All reads and writes of this instance go through the store returned here for the given
        // Context.
        this.dataStore = SettingsKtKt.getDataStore(context);
        // Each flow gets its own int argument, and the values do not follow field order
        // (currencySymbolFlow uses 9, sfxEnabledFlow uses 0). When adding or moving a flow, copy
        // the number rather than relying on its position. Among the MappedPreferenceFlow fields,
        // 0–28 are each used once.
        this.currencySymbolFlow = new MappedPreferenceFlow<>(this.dataStore.getData(), 9);
        this.firstLaunchFlow = new MappedPreferenceFlow<>(this.dataStore.getData(), 19);
        this.dailyBudgetCentsFlow = new MappedPreferenceFlow<>(this.dataStore.getData(), 20);
        // result unused
        this.dataStore.getData();
        this.bestStreakEverFlow = new MappedPreferenceFlow<>(this.dataStore.getData(), 21);
        this.lastMilestoneShownFlow = new MappedPreferenceFlow<>(this.dataStore.getData(), 22);
        this.reminderEnabledFlow = new MappedPreferenceFlow<>(this.dataStore.getData(), 23);
        this.reminderHourFlow = new MappedPreferenceFlow<>(this.dataStore.getData(), 24);
        this.currencyCodeFlow = new MappedPreferenceFlow<>(this.dataStore.getData(), 25);
        this.sfxEnabledFlow = new MappedPreferenceFlow<>(this.dataStore.getData(), 0);
        this.hapticsEnabledFlow = new MappedPreferenceFlow<>(this.dataStore.getData(), 1);
        this.reducedMotionFlow = new MappedPreferenceFlow<>(this.dataStore.getData(), 2);
        this.themeIdFlow = new MappedPreferenceFlow<>(this.dataStore.getData(), 3);
        this.fontScaleStepFlow = new MappedPreferenceFlow<>(this.dataStore.getData(), 4);
        // Gets the same number, 5, as entitlementTierFlow on the next line, but it is the only
        // flow here that also receives this instance as a third argument.
        this.entitlementFlow = new MappedPreferenceFlow<>(this.dataStore.getData(), 5, this);
        this.entitlementTierFlow = new MappedPreferenceFlow<>(this.dataStore.getData(), 5);
        this.entitlementTypeFlow = new MappedPreferenceFlow<>(this.dataStore.getData(), 6);
        this.entitlementExpiresAtFlow = new MappedPreferenceFlow<>(this.dataStore.getData(), 7);
        this.entitlementProviderFlow = new MappedPreferenceFlow<>(this.dataStore.getData(), 8);
        this.entitlementSourceFlow = new MappedPreferenceFlow<>(this.dataStore.getData(), 10);
        this.entitlementStatusFlow = new MappedPreferenceFlow<>(this.dataStore.getData(), 11);
        this.entitlementSyncedAtFlow = new MappedPreferenceFlow<>(this.dataStore.getData(), 12);
        this.authAccessTokenFlow = new MappedPreferenceFlow<>(this.dataStore.getData(), 13);
        this.authRefreshTokenFlow = new MappedPreferenceFlow<>(this.dataStore.getData(), 14);
        this.authUserIdFlow = new MappedPreferenceFlow<>(this.dataStore.getData(), 15);
        this.budgetNudgePendingFlow = new MappedPreferenceFlow<>(this.dataStore.getData(), 16);
        this.authExpiresAtFlow = new MappedPreferenceFlow<>(this.dataStore.getData(), 17);
        this.quotaDayFlow = new MappedPreferenceFlow<>(this.dataStore.getData(), 18);
        // Numbers 26 to 28 go to the three fields with their own doc comments: the PayPal pending
        // flag, the auth session and the launch snapshot.
        this.paypalReturnPending = new MappedPreferenceFlow<>(this.dataStore.getData(), 26);
        this.settings = new MappedPreferenceFlow<>(this.dataStore.getData(), 27);
        this.launchSnapshotFlow = new MappedPreferenceFlow<>(this.dataStore.getData(), 28);
    }

    /**
     * Runs SetDefaultTimeoutAction against the store as one suspending edit.
     */
    public final Object clearAll(Continuation<? super Unit> continuation) {
        // The keys that change are decided by SetDefaultTimeoutAction. Under DataStore's edit
        // contract, an exception thrown by the transform comes out of this call and leaves the
        // stored data as it was.
        Object editRouting = PreferencesKt.edit(this.dataStore, new SetDefaultTimeoutAction(2, null), (Continuation) continuation);
        // If edit returns COROUTINE_SUSPENDED, that marker is passed back so the caller's
        // coroutine suspends until the write commits. Any other value means the edit already
        // finished, so Unit is returned. The other write methods repeat this check.
        return editRouting == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? editRouting : Unit.INSTANCE;
    }

    public final Object saveSettings(AuthSession authSession, Continuation<? super Unit> continuation) {
        // Hands authSession to WriteRecordAction inside one edit. Which keys are written from the
        // session is decided by that transform.
        Object editRouting = PreferencesKt.edit(this.dataStore, new WriteRecordAction(authSession, null), (Continuation) continuation);
        return editRouting == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? editRouting : Unit.INSTANCE;
    }

    /**
     * Signs out locally: removes the five auth keys through RemoveAllEntriesAction.
     */
    public final Object removeAllEntries(Continuation<? super Unit> continuation) {
        // Same edit-and-return pattern as clearAll. The keys removed are chosen by
        // RemoveAllEntriesAction, so check that transform before relying on which auth values
        // survive.
        Object editRouting = PreferencesKt.edit(this.dataStore, new RemoveAllEntriesAction(2, null), (Continuation) continuation);
        return editRouting == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? editRouting : Unit.INSTANCE;
    }

    public final Object setPaypalReturnPending(boolean pending, Continuation<? super Unit> continuation) {
        // SetPaypalReturnPending turns the boolean into a stored time: true stores the current
        // epoch milliseconds and false stores 0L, both under PAYPAL_RETURN_PENDING_AT_KEY.
        Object editRouting = PreferencesKt.edit(this.dataStore, new SetPaypalReturnPending(pending, null), (Continuation) continuation);
        return editRouting == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? editRouting : Unit.INSTANCE;
    }
}
