/*
 * Edit transform that stores an update-check time under LAST_UPDATE_CHECK_AT_KEY in
 * AppPreferences' store, using the long given to the constructor.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SetLastUpdateCheckAt extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object prefs;
    /**
     * Time supplied by the caller. No clock is read here, so the stored value is exactly what was
     * passed in.
     */
    public final long $timestamp;

    public SetLastUpdateCheckAt(long timestamp, Continuation continuation) {
        super(2, continuation);
        this.$timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object prefs, Object continuation) {
        return ((SetLastUpdateCheckAt) create(prefs, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        // create pairs the captured timestamp with the receiver of the current edit.
        SetLastUpdateCheckAt setLastUpdateCheckAt = new SetLastUpdateCheckAt(this.$timestamp, continuation);
        setLastUpdateCheckAt.prefs = receiver;
        return setLastUpdateCheckAt;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // After rethrowing any failure, the timestamp is boxed into a Long and written, replacing
        // the previous check time with no ordering check.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.prefs).set(AppPreferences.LAST_UPDATE_CHECK_AT_KEY, new Long(this.$timestamp));
        return Unit.INSTANCE;
    }
}
