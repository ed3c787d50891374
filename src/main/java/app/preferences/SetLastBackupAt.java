/*
 * Edit transform that records a backup time under LAST_BACKUP_AT_KEY in AppPreferences' store,
 * using the long passed to the constructor.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SetLastBackupAt extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object prefs;
    /**
     * Time supplied by the caller. This class never reads a clock, so the caller decides what the
     * stored value means.
     */
    public final long $timestamp;

    public SetLastBackupAt(long timestamp, Continuation continuation) {
        super(2, continuation);
        this.$timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object prefs, Object continuation) {
        return ((SetLastBackupAt) create(prefs, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        // create copies the timestamp into a fresh instance tied to the edit's receiver.
        SetLastBackupAt setLastBackupAt = new SetLastBackupAt(this.$timestamp, continuation);
        setLastBackupAt.prefs = receiver;
        return setLastBackupAt;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // After rethrowing any failure, the timestamp is boxed into a Long and stored as given,
        // with no check that it is positive or later than the stored value.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.prefs).set(AppPreferences.LAST_BACKUP_AT_KEY, new Long(this.$timestamp));
        return Unit.INSTANCE;
    }
}
