package app.preferences;

import app.ui2.C7;

/**
 * Edit step for the onboarding goal. The string is stored as given, with no check for empty text.
 */
public final class SetOnboardingGoal extends z5.i_2 implements H5.e_2 {
    public Object prefs;
    public final String $goal;

    public SetOnboardingGoal(String goal, x5.d_2 continuation) {
        super(2, continuation);
        this.$goal = goal;
    }

    @Override
    public final Object invoke(Object prefs, Object continuation) {
        return ((SetOnboardingGoal) n(prefs, (x5.d_2) continuation)).p(t5.r_2.a);
    }

    @Override
    public final x5.d_2 n(Object receiver, x5.d_2 continuation) {
        // A fresh instance per run keeps prefs from being shared between runs.
        SetOnboardingGoal setOnboardingGoal = new SetOnboardingGoal(this.$goal, continuation);
        setOnboardingGoal.prefs = receiver;
        return setOnboardingGoal;
    }

    @Override
    public final Object p(Object result) {
        C7.b(result);
        ((F1.b_2) this.prefs).e(AppPreferences.ONBOARDING_GOAL_KEY, this.$goal);
        return t5.r_2.a;
    }
}
