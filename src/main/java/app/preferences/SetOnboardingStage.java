/*
 * Edit transform that stores the onboarding stage under ONBOARDING_STAGE_KEY in AppPreferences'
 * store, clamping negative values to 0.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SetOnboardingStage extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object prefs;
    /**
     * Stage as the caller passed it. It may be negative, because clamping happens only when the
     * value is written.
     */
    public final int $stage;

    public SetOnboardingStage(int stage, Continuation continuation) {
        super(2, continuation);
        this.$stage = stage;
    }

    @Override
    public final Object invoke(Object prefs, Object continuation) {
        return ((SetOnboardingStage) create(prefs, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        // create copies the raw stage into a fresh instance tied to this edit's receiver.
        SetOnboardingStage setOnboardingStage = new SetOnboardingStage(this.$stage, continuation);
        setOnboardingStage.prefs = receiver;
        return setOnboardingStage;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed result, then stores max(stage, 0). For example, -3 is stored as 0 and
        // 2 is stored as 2. There is no upper bound.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.prefs).set(AppPreferences.ONBOARDING_STAGE_KEY, new Integer(this.$stage < 0 ? 0 : this.$stage));
        return Unit.INSTANCE;
    }
}
