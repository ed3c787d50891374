/*
 * Writes a fixed set of five preference values in one pass: the given name under
 * SPENDING_GOAL_KEY, the enabled flag under BUDGET_NUDGE_PENDING_KEY, false under
 * FIRST_LAUNCH_KEY, true under INTRO_PAYWALL_PENDING_KEY and 3 under ONBOARDING_STAGE_KEY. invoke
 * and create each copy name and enabled into a fresh instance bound to the MutablePreferences they
 * are given. invokeSuspend then does every write without suspending.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ApplyConfigAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final String name;
    /**
     * Holds the MutablePreferences to edit. It is null on the instance built by the constructor
     * and is set only on the copies made by invoke and create, so invokeSuspend must run on one of
     * those.
     */
    public Object writer;

    public ApplyConfigAction(String name, boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.name = name;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        ApplyConfigAction applyConfigAction = new ApplyConfigAction(this.name, this.enabled, (Continuation) continuation);
        applyConfigAction.writer = (MutablePreferences) obj;
        Unit unit = Unit.INSTANCE;
        applyConfigAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ApplyConfigAction applyConfigAction = new ApplyConfigAction(this.name, this.enabled, continuation);
        applyConfigAction.writer = obj;
        return applyConfigAction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineState = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        MutablePreferences prefs = (MutablePreferences) writer;
        prefs.set(AppPreferences.SPENDING_GOAL_KEY, this.name);
        prefs.set(AppPreferences.BUDGET_NUDGE_PENDING_KEY, Boolean.valueOf(this.enabled));
        prefs.set(AppPreferences.FIRST_LAUNCH_KEY, Boolean.FALSE);
        prefs.set(AppPreferences.INTRO_PAYWALL_PENDING_KEY, Boolean.TRUE);
        prefs.set(AppPreferences.ONBOARDING_STAGE_KEY, new Integer(3));
        return Unit.INSTANCE;
    }
}
