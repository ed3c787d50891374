/*
 * Sets BACKUP_NUDGE_SEEN_KEY to true, whatever value it held before; no path writes false. invoke
 * builds a new instance with arity 2, binds the MutablePreferences argument to writer and runs
 * invokeSuspend at once with Unit; create binds without running. Running it more than once gives
 * the same result.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SetTrueFlagAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object writer;

    /**
     * arity is handed to SuspendLambda. invoke and create both pass 2, the parameter count of
     * Function2.
     */
    public SetTrueFlagAction(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        SetTrueFlagAction setTrueFlagAction = new SetTrueFlagAction(2, (Continuation) continuation);
        setTrueFlagAction.writer = (MutablePreferences) obj;
        Unit unit = Unit.INSTANCE;
        setTrueFlagAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SetTrueFlagAction setTrueFlagAction = new SetTrueFlagAction(2, continuation);
        setTrueFlagAction.writer = obj;
        return setTrueFlagAction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineState = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) writer).set(AppPreferences.BACKUP_NUDGE_SEEN_KEY, Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
