package app.preferences;

import app.ui2.C7;

/**
 * Edit step for the onboarding stage, with the value floored at zero.
 */
public final class SetOnboardingStage extends z5.i_2 implements H5.e_2 {
    public Object prefs;
    public final int $stage;

    public SetOnboardingStage(int stage, x5.d_2 continuation) {
        super(2, continuation);
        this.$stage = stage;
    }

    @Override
    public final Object invoke(Object prefs, Object continuation) {
        return ((SetOnboardingStage) n(prefs, (x5.d_2) continuation)).p(t5.r_2.a);
    }

    @Override
    public final x5.d_2 n(Object receiver, x5.d_2 continuation) {
        SetOnboardingStage setOnboardingStage = new SetOnboardingStage(this.$stage, continuation);
        setOnboardingStage.prefs = receiver;
        return setOnboardingStage;
    }

    @Override
    public final Object p(Object result) {
        C7.b(result);
        ((F1.b_2) this.prefs).e(AppPreferences.ONBOARDING_STAGE_KEY, new Integer(this.$stage < 0 ? 0 : this.$stage));
        return t5.r_2.a;
    }
}
