/*
 * Edit transform that stores the onboarding goal string under ONBOARDING_GOAL_KEY in
 * AppPreferences' store, as one set inside PreferencesKt.edit.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SetOnboardingGoal extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object prefs;
    /**
     * The goal text captured at construction and copied into each instance create makes.
     */
    public final String $goal;

    public SetOnboardingGoal(String goal, Continuation continuation) {
        super(2, continuation);
        this.$goal = goal;
    }

    @Override
    public final Object invoke(Object prefs, Object continuation) {
        return ((SetOnboardingGoal) create(prefs, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        // Each edit gets its own instance, so the prefs receiver is never shared between runs.
        SetOnboardingGoal setOnboardingGoal = new SetOnboardingGoal(this.$goal, continuation);
        setOnboardingGoal.prefs = receiver;
        return setOnboardingGoal;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed result, then stores the goal exactly as given, with no trimming or
        // validation.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.prefs).set(AppPreferences.ONBOARDING_GOAL_KEY, this.$goal);
        return Unit.INSTANCE;
    }
}
