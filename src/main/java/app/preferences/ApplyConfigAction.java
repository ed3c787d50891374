package app.preferences;

import F1.b_2;
import H5.e_2;
import app.ui2.C7;
import t5.r_2;
import x5.d_2;
import y5.a;
import z5.i_2;

/**
 * Writes five keys in one pass: the goal name, the nudge flag, first launch off, intro paywall
 * pending, stage 3.
 */
public final class ApplyConfigAction extends i_2 implements e_2 {
    public final boolean enabled;
    public final String name;
    public Object writer;

    public ApplyConfigAction(String name, boolean enabled, d_2 continuation) {
        super(2, continuation);
        this.name = name;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Copies name and enabled into the new instance so each run writes the values given at
        // construction.
        ApplyConfigAction applyConfigAction = new ApplyConfigAction(this.name, this.enabled, (d_2) continuation);
        applyConfigAction.writer = (b_2) obj;
        r_2 unit = r_2.a;
        applyConfigAction.p(unit);
        return unit;
    }

    @Override
    public final d_2 n(Object obj, d_2 continuation) {
        ApplyConfigAction applyConfigAction = new ApplyConfigAction(this.name, this.enabled, continuation);
        applyConfigAction.writer = obj;
        return applyConfigAction;
    }

    @Override
    public final Object p(Object obj) {
        a coroutineState = a.COROUTINE_SUSPENDED;
        C7.b(obj);
        b_2 prefs = (b_2) writer;
        prefs.e(AppPreferences.SPENDING_GOAL_KEY, this.name);
        prefs.e(AppPreferences.BUDGET_NUDGE_PENDING_KEY, Boolean.valueOf(this.enabled));
        prefs.e(AppPreferences.FIRST_LAUNCH_KEY, Boolean.FALSE);
        prefs.e(AppPreferences.INTRO_PAYWALL_PENDING_KEY, Boolean.TRUE);
        prefs.e(AppPreferences.ONBOARDING_STAGE_KEY, new Integer(3));
        return r_2.a;
    }
}
