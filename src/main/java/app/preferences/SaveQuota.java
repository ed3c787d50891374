package app.preferences;

import app.advisor.QuotaState;
import app.ui2.C7;

/**
 * Edit step that writes every quota field in one step: day, logs created, carried, bonus and ads
 * watched.
 */
public final class SaveQuota extends z5.i_2 implements H5.e_2 {
    public Object prefs;
    public final QuotaState $quota;

    public SaveQuota(QuotaState quotaState, x5.d_2 continuation) {
        super(2, continuation);
        this.$quota = quotaState;
    }

    @Override
    public final Object invoke(Object prefs, Object continuation) {
        return ((SaveQuota) n(prefs, (x5.d_2) continuation)).p(t5.r_2.a);
    }

    @Override
    public final x5.d_2 n(Object receiver, x5.d_2 continuation) {
        SaveQuota saveQuota = new SaveQuota(this.$quota, continuation);
        saveQuota.prefs = receiver;
        return saveQuota;
    }

    @Override
    public final Object p(Object result) {
        C7.b(result);
        F1.b_2 mutablePreferences = (F1.b_2) this.prefs;
        // day is stored without boxing, while the four counts are boxed as Integer. None of the
        // counts is checked for negative or overflowing values, so a bad QuotaState is persisted
        // as is.
        mutablePreferences.e(AppPreferences.QUOTA_DAY_KEY, this.$quota.day);
        mutablePreferences.e(AppPreferences.QUOTA_LOGS_CREATED_KEY, new Integer(this.$quota.logsCreated));
        mutablePreferences.e(AppPreferences.QUOTA_CARRIED_LOGS_KEY, new Integer(this.$quota.carriedLogs));
        mutablePreferences.e(AppPreferences.QUOTA_BONUS_LOGS_KEY, new Integer(this.$quota.bonusLogs));
        mutablePreferences.e(AppPreferences.QUOTA_ADS_WATCHED_KEY, new Integer(this.$quota.adsWatched));
        return t5.r_2.a;
    }
}
