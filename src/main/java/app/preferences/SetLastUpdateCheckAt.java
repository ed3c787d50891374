package app.preferences;

import app.ui2.C7;

/**
 * Edit step for the last update-check time. The timestamp is stored as given as a Long, with no
 * check for zero or negative values.
 */
public final class SetLastUpdateCheckAt extends z5.i_2 implements H5.e_2 {
    public Object prefs;
    public final long $timestamp;

    public SetLastUpdateCheckAt(long timestamp, x5.d_2 continuation) {
        super(2, continuation);
        this.$timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object prefs, Object continuation) {
        return ((SetLastUpdateCheckAt) n(prefs, (x5.d_2) continuation)).p(t5.r_2.a);
    }

    @Override
    public final x5.d_2 n(Object receiver, x5.d_2 continuation) {
        // A fresh instance per run keeps prefs from being shared between runs.
        SetLastUpdateCheckAt setLastUpdateCheckAt = new SetLastUpdateCheckAt(this.$timestamp, continuation);
        setLastUpdateCheckAt.prefs = receiver;
        return setLastUpdateCheckAt;
    }

    @Override
    public final Object p(Object result) {
        C7.b(result);
        ((F1.b_2) this.prefs).e(AppPreferences.LAST_UPDATE_CHECK_AT_KEY, new Long(this.$timestamp));
        return t5.r_2.a;
    }
}
