package app.preferences;

import app.ui2.C7;

/**
 * Edit step for the crash-report toggle. The flag is stored as given under
 * CRASH_REPORTS_ENABLED_KEY.
 */
public final class SetCrashReportsEnabled extends z5.i_2 implements H5.e_2 {
    public Object prefs;
    public final boolean $enabled;

    public SetCrashReportsEnabled(boolean enabled, x5.d_2 continuation) {
        super(2, continuation);
        this.$enabled = enabled;
    }

    @Override
    public final Object invoke(Object prefs, Object continuation) {
        return ((SetCrashReportsEnabled) n(prefs, (x5.d_2) continuation)).p(t5.r_2.a);
    }

    @Override
    public final x5.d_2 n(Object receiver, x5.d_2 continuation) {
        // Copies the captured flag into a fresh instance bound to the receiver, so each run has
        // its own prefs field.
        SetCrashReportsEnabled setCrashReportsEnabled = new SetCrashReportsEnabled(this.$enabled, continuation);
        setCrashReportsEnabled.prefs = receiver;
        return setCrashReportsEnabled;
    }

    @Override
    public final Object p(Object result) {
        C7.b(result);
        ((F1.b_2) this.prefs).e(AppPreferences.CRASH_REPORTS_ENABLED_KEY, this.$enabled);
        return t5.r_2.a;
    }
}
