/*
 * Edit transform that stores the haptics switch under HAPTICS_ENABLED_KEY in AppPreferences'
 * store, as a single set inside PreferencesKt.edit.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SetHapticsEnabled extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object prefs;
    /**
     * The captured switch value, carried into each copy that create builds.
     */
    public final boolean $enabled;

    public SetHapticsEnabled(boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.$enabled = enabled;
    }

    @Override
    public final Object invoke(Object prefs, Object continuation) {
        // invoke makes a receiver-bound copy through create and runs it straight away.
        return ((SetHapticsEnabled) create(prefs, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        SetHapticsEnabled setHapticsEnabled = new SetHapticsEnabled(this.$enabled, continuation);
        setHapticsEnabled.prefs = receiver;
        return setHapticsEnabled;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed result. Otherwise it stores the boolean, replacing any earlier value,
        // and finishes without suspending.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.prefs).set(AppPreferences.HAPTICS_ENABLED_KEY, this.$enabled);
        return Unit.INSTANCE;
    }
}
