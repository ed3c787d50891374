/*
 * Empties every entry of the MutablePreferences it is given. invoke builds a new instance with
 * arity 2, binds the preferences object to writer and runs invokeSuspend at once with Unit; create
 * does the same binding without running it.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ClearAllEntriesAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object writer;

    /**
     * arity is passed straight to SuspendLambda. invoke and create always use 2, matching the two
     * arguments (preferences, continuation) of Function2.
     */
    public ClearAllEntriesAction(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        ClearAllEntriesAction clearAllEntriesAction = new ClearAllEntriesAction(2, (Continuation) continuation);
        clearAllEntriesAction.writer = (MutablePreferences) obj;
        Unit unit = Unit.INSTANCE;
        clearAllEntriesAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ClearAllEntriesAction clearAllEntriesAction = new ClearAllEntriesAction(2, continuation);
        clearAllEntriesAction.writer = obj;
        return clearAllEntriesAction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineState = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the resumed value is a failed Result. invoke passes Unit, so nothing is
        // thrown on that path.
        ResultKt.throwOnFailure(obj);
        MutablePreferences prefs = (MutablePreferences) writer;
        // clear checks that the preferences are still editable before emptying them.
        prefs.clear();
        return Unit.INSTANCE;
    }
}
