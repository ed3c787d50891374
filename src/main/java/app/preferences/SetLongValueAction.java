/*
 * Stores the captured long value under ENTITLEMENT_SYNCED_AT_KEY as a Long, replacing any earlier
 * value. invoke and create copy value into a fresh instance bound to the given MutablePreferences;
 * invoke then runs invokeSuspend at once with Unit and returns Unit. Any long, including 0 or a
 * negative number, is written as given with no check.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SetLongValueAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Fixed in the constructor and copied into each instance built by invoke or create.
     */
    public final long value;
    public Object writer;

    public SetLongValueAction(long value, Continuation continuation) {
        super(2, continuation);
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        SetLongValueAction setLongValueAction = new SetLongValueAction(this.value, (Continuation) continuation);
        setLongValueAction.writer = (MutablePreferences) obj;
        Unit unit = Unit.INSTANCE;
        setLongValueAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SetLongValueAction setLongValueAction = new SetLongValueAction(this.value, continuation);
        setLongValueAction.writer = obj;
        return setLongValueAction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineState = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) writer).set(AppPreferences.ENTITLEMENT_SYNCED_AT_KEY, new Long(this.value));
        return Unit.INSTANCE;
    }
}
