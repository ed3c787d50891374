/*
 * Removes every preference whose key appears in AppPreferences.ENTITLEMENT_KEYS, in that
 * collection's iteration order, and keeps all other entries. invoke constructs a new instance with
 * arity 2, binds the MutablePreferences to writer and calls invokeSuspend immediately; create
 * performs the binding only. The loop runs to the end in one invokeSuspend call because nothing in
 * it suspends.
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

public final class RemoveSecondaryEntriesAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object writer;

    public RemoveSecondaryEntriesAction(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        RemoveSecondaryEntriesAction removeSecondaryEntriesAction = new RemoveSecondaryEntriesAction(2, (Continuation) continuation);
        removeSecondaryEntriesAction.writer = (MutablePreferences) obj;
        Unit unit = Unit.INSTANCE;
        removeSecondaryEntriesAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        RemoveSecondaryEntriesAction removeSecondaryEntriesAction = new RemoveSecondaryEntriesAction(2, continuation);
        removeSecondaryEntriesAction.writer = obj;
        return removeSecondaryEntriesAction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineState = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        MutablePreferences prefs = (MutablePreferences) writer;
        Iterator it = AppPreferences.ENTITLEMENT_KEYS.iterator();
        while (it.hasNext()) {
            // Elements are cast to Preferences.Key before removal, so the collection must hold
            // only keys. Removing a key that has no entry changes nothing.
            prefs.remove((Preferences.Key) it.next());
        }
        return Unit.INSTANCE;
    }
}
