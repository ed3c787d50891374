package app.preferences;

import app.ui2.C7;

/**
 * Edit step for the haptics toggle. The flag is stored as given under HAPTICS_ENABLED_KEY, with no
 * other key changed.
 */
public final class SetHapticsEnabled extends z5.i_2 implements H5.e_2 {
    public Object prefs;
    public final boolean $enabled;

    public SetHapticsEnabled(boolean enabled, x5.d_2 continuation) {
        super(2, continuation);
        this.$enabled = enabled;
    }

    @Override
    public final Object invoke(Object prefs, Object continuation) {
        return ((SetHapticsEnabled) n(prefs, (x5.d_2) continuation)).p(t5.r_2.a);
    }

    @Override
    public final x5.d_2 n(Object receiver, x5.d_2 continuation) {
        // A fresh instance per run keeps prefs from being shared between runs.
        SetHapticsEnabled setHapticsEnabled = new SetHapticsEnabled(this.$enabled, continuation);
        setHapticsEnabled.prefs = receiver;
        return setHapticsEnabled;
    }

    @Override
    public final Object p(Object result) {
        C7.b(result);
        ((F1.b_2) this.prefs).e(AppPreferences.HAPTICS_ENABLED_KEY, this.$enabled);
        return t5.r_2.a;
    }
}
