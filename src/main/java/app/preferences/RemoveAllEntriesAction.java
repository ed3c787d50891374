/*
 * Deletes each preference whose key is listed in AppPreferences.AUTH_KEYS and leaves every other
 * entry untouched. invoke builds a fresh instance with arity 2, binds the MutablePreferences to
 * writer and runs invokeSuspend straight away; create binds without running. The loop has no
 * suspension points, so the whole removal completes within one invokeSuspend call.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.datastore.preferences.core.Preferences;

import java.util.Iterator;

public final class RemoveAllEntriesAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object writer;

    public RemoveAllEntriesAction(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        RemoveAllEntriesAction removeAllEntriesAction = new RemoveAllEntriesAction(2, (Continuation) continuation);
        removeAllEntriesAction.writer = (MutablePreferences) obj;
        Unit unit = Unit.INSTANCE;
        removeAllEntriesAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        RemoveAllEntriesAction removeAllEntriesAction = new RemoveAllEntriesAction(2, continuation);
        removeAllEntriesAction.writer = obj;
        return removeAllEntriesAction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineState = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        MutablePreferences prefs = (MutablePreferences) writer;
        Iterator it = AppPreferences.AUTH_KEYS.iterator();
        while (it.hasNext()) {
            // Each element is cast to Preferences.Key, so an element of any other type would throw
            // ClassCastException here. Removing a key that has no stored entry leaves the
            // preferences unchanged.
            prefs.remove((Preferences.Key) it.next());
        }
        return Unit.INSTANCE;
    }
}
