/*
 * Deletes the single entry stored under DAILY_BUDGET_CENTS_KEY from the MutablePreferences it is
 * bound to. invoke makes a new instance with arity 2, sets writer to the preferences argument and
 * runs invokeSuspend at once with Unit; create sets writer without running. Nothing else is
 * changed, and an absent key leaves the preferences as they were.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class RemoveFlagAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object writer;

    /**
     * Arity goes to SuspendLambda unchanged. Both invoke and create pass 2 to match Function2.
     */
    public RemoveFlagAction(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        RemoveFlagAction removeFlagAction = new RemoveFlagAction(2, (Continuation) continuation);
        removeFlagAction.writer = (MutablePreferences) obj;
        Unit unit = Unit.INSTANCE;
        removeFlagAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        RemoveFlagAction removeFlagAction = new RemoveFlagAction(2, continuation);
        removeFlagAction.writer = obj;
        return removeFlagAction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineState = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) writer).remove(AppPreferences.DAILY_BUDGET_CENTS_KEY);
        return Unit.INSTANCE;
    }
}
