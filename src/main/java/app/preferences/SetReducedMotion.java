/*
 * Edit transform that stores the reduced-motion switch under REDUCED_MOTION_KEY in AppPreferences'
 * store, as a single set inside PreferencesKt.edit.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SetReducedMotion extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object prefs;
    /**
     * The switch value captured at construction and copied into each instance create builds.
     */
    public final boolean $enabled;

    public SetReducedMotion(boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.$enabled = enabled;
    }

    @Override
    public final Object invoke(Object prefs, Object continuation) {
        return ((SetReducedMotion) create(prefs, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        // A new instance per edit binds the captured value to that edit's receiver.
        SetReducedMotion setReducedMotion = new SetReducedMotion(this.$enabled, continuation);
        setReducedMotion.prefs = receiver;
        return setReducedMotion;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed result, then stores the boolean, overwriting any earlier value.
        // Nothing suspends, so the edit completes in one step.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.prefs).set(AppPreferences.REDUCED_MOTION_KEY, this.$enabled);
        return Unit.INSTANCE;
    }
}
