package app.preferences;

import app.ui2.C7;

/**
 * Edit step that sets the intro-paywall flag to false. The key is kept with an explicit false
 * rather than dropped.
 */
public final class ClearIntroPaywallPending extends z5.i_2 implements H5.e_2 {
    public Object prefs;

    public ClearIntroPaywallPending(int arity, x5.d_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object prefs, Object continuation) {
        return ((ClearIntroPaywallPending) n(prefs, (x5.d_2) continuation)).p(t5.r_2.a);
    }

    @Override
    public final x5.d_2 n(Object receiver, x5.d_2 continuation) {
        // Arity is fixed at 2 here, whatever value the instance being copied was built with.
        ClearIntroPaywallPending clearIntroPaywallPending = new ClearIntroPaywallPending(2, continuation);
        clearIntroPaywallPending.prefs = receiver;
        return clearIntroPaywallPending;
    }

    @Override
    public final Object p(Object result) {
        C7.b(result);
        ((F1.b_2) this.prefs).e(AppPreferences.INTRO_PAYWALL_PENDING_KEY, Boolean.FALSE);
        return t5.r_2.a;
    }
}
