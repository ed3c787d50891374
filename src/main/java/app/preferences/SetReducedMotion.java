package app.preferences;

import app.ui2.C7;

/**
 * Edit step for the reduced-motion toggle. The flag is stored as given under REDUCED_MOTION_KEY.
 */
public final class SetReducedMotion extends z5.i_2 implements H5.e_2 {
    public Object prefs;
    public final boolean $enabled;

    public SetReducedMotion(boolean enabled, x5.d_2 continuation) {
        super(2, continuation);
        this.$enabled = enabled;
    }

    @Override
    public final Object invoke(Object prefs, Object continuation) {
        return ((SetReducedMotion) n(prefs, (x5.d_2) continuation)).p(t5.r_2.a);
    }

    @Override
    public final x5.d_2 n(Object receiver, x5.d_2 continuation) {
        // A fresh instance per run keeps prefs from being shared between runs.
        SetReducedMotion setReducedMotion = new SetReducedMotion(this.$enabled, continuation);
        setReducedMotion.prefs = receiver;
        return setReducedMotion;
    }

    @Override
    public final Object p(Object result) {
        C7.b(result);
        ((F1.b_2) this.prefs).e(AppPreferences.REDUCED_MOTION_KEY, this.$enabled);
        return t5.r_2.a;
    }
}
