/*
 * Edit transform that writes one QuotaState into the five quota keys of AppPreferences, replacing
 * the day and all four counters together in one edit.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.advisor.QuotaState;

public final class SaveQuota extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object prefs;
    /**
     * Captured quota state. create passes it on to the instance that actually runs.
     */
    public final QuotaState $quota;

    public SaveQuota(QuotaState quotaState, Continuation continuation) {
        super(2, continuation);
        this.$quota = quotaState;
    }

    @Override
    public final Object invoke(Object prefs, Object continuation) {
        return ((SaveQuota) create(prefs, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        // Each edit gets its own copy, bound to that edit's MutablePreferences.
        SaveQuota saveQuota = new SaveQuota(this.$quota, continuation);
        saveQuota.prefs = receiver;
        return saveQuota;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.prefs;
        // The day string is stored exactly as getDay() returns it, and no key is ever removed
        // here.
        mutablePreferences.set(AppPreferences.QUOTA_DAY_KEY, this.$quota.getDay());
        // Each int counter is boxed into an Integer to match the int-typed keys. The values are
        // stored without range checks, so a negative count is kept as given.
        mutablePreferences.set(AppPreferences.QUOTA_LOGS_CREATED_KEY, new Integer(this.$quota.getLogsCreated()));
        mutablePreferences.set(AppPreferences.QUOTA_CARRIED_LOGS_KEY, new Integer(this.$quota.getCarriedLogs()));
        mutablePreferences.set(AppPreferences.QUOTA_BONUS_LOGS_KEY, new Integer(this.$quota.getBonusLogs()));
        mutablePreferences.set(AppPreferences.QUOTA_ADS_WATCHED_KEY, new Integer(this.$quota.getAdsWatched()));
        return Unit.INSTANCE;
    }
}
