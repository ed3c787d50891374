/*
 * Keeps BEST_STREAK_EVER_KEY at the largest count seen so far. It reads the stored Integer, treats
 * a missing entry as 0, and overwrites it only with a larger count. invoke and create copy count
 * into a new instance bound to the given MutablePreferences, and invokeSuspend does the read and
 * the conditional write without suspending.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

// Stores the count only when it is higher than the stored value.
public final class RaiseMaxValueAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int count;
    public Object writer;

    public RaiseMaxValueAction(int count, Continuation continuation) {
        super(2, continuation);
        this.count = count;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        RaiseMaxValueAction raiseMaxValueAction = new RaiseMaxValueAction(this.count, (Continuation) continuation);
        raiseMaxValueAction.writer = (MutablePreferences) obj;
        Unit unit = Unit.INSTANCE;
        raiseMaxValueAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        RaiseMaxValueAction raiseMaxValueAction = new RaiseMaxValueAction(this.count, continuation);
        raiseMaxValueAction.writer = obj;
        return raiseMaxValueAction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineState = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        MutablePreferences prefs = (MutablePreferences) writer;
        Integer num = (Integer) prefs.get(AppPreferences.BEST_STREAK_EVER_KEY);
        // A missing key counts as 0, so a first count of 0 or any negative count writes nothing.
        // For example, stored 5 and count 7 stores 7, while count 5 leaves 5 in place.
        int intValue = num != null ? num.intValue() : 0;
        int i = this.count;
        if (i > intValue) {
            prefs.set(AppPreferences.BEST_STREAK_EVER_KEY, new Integer(i));
        }
        return Unit.INSTANCE;
    }
}
