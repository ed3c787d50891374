/*
 * Sets PAYPAL_RETURN_PENDING_AT_KEY to the Long 0, overwriting any earlier value rather than
 * removing the key. invoke builds a new instance with arity 2, binds the MutablePreferences
 * argument to writer and runs invokeSuspend straight away; create binds without running. The value
 * is a constant, so every run stores the same 0.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SetDefaultTimeoutAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object writer;

    /**
     * arity goes to SuspendLambda; invoke and create pass 2.
     */
    public SetDefaultTimeoutAction(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        SetDefaultTimeoutAction setDefaultTimeoutAction = new SetDefaultTimeoutAction(2, (Continuation) continuation);
        setDefaultTimeoutAction.writer = (MutablePreferences) obj;
        Unit unit = Unit.INSTANCE;
        setDefaultTimeoutAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SetDefaultTimeoutAction setDefaultTimeoutAction = new SetDefaultTimeoutAction(2, continuation);
        setDefaultTimeoutAction.writer = obj;
        return setDefaultTimeoutAction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineState = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows a failed Result passed in. invoke always passes Unit.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) writer).set(AppPreferences.PAYPAL_RETURN_PENDING_AT_KEY, new Long(0L));
        return Unit.INSTANCE;
    }
}
