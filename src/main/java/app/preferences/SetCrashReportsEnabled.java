/*
 * Edit transform that stores the crash-reporting switch under CRASH_REPORTS_ENABLED_KEY in
 * AppPreferences' store. It runs through PreferencesKt.edit like the other transforms in this
 * package.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SetCrashReportsEnabled extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object prefs;
    /**
     * The value to store, fixed when the instance is built and copied into each instance create
     * makes.
     */
    public final boolean $enabled;

    public SetCrashReportsEnabled(boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.$enabled = enabled;
    }

    @Override
    public final Object invoke(Object prefs, Object continuation) {
        // create binds the receiver to a new instance, and invokeSuspend then runs it once with
        // Unit.
        return ((SetCrashReportsEnabled) create(prefs, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        SetCrashReportsEnabled setCrashReportsEnabled = new SetCrashReportsEnabled(this.$enabled, continuation);
        setCrashReportsEnabled.prefs = receiver;
        return setCrashReportsEnabled;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // After rethrowing a failed result, a single set stores the switch. Nothing here suspends,
        // so the edit completes in one step.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.prefs).set(AppPreferences.CRASH_REPORTS_ENABLED_KEY, this.$enabled);
        return Unit.INSTANCE;
    }
}
