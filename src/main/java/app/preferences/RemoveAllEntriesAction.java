package app.preferences;

import java.util.Iterator;

import F1.b_2;
import H5.e_2;
import app.ui2.C7;
import t5.r_2;
import x5.d_2;
import y5.a;
import z5.i_2;

/**
 * Passes each key of AUTH_KEYS to the writer's d, in the set's iteration order; an empty set makes
 * no calls.
 */
public final class RemoveAllEntriesAction extends i_2 implements e_2 {
    public Object writer;

    public RemoveAllEntriesAction(int arity, d_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Each call works on a fresh copy, so this instance's writer never changes; a non-b_2
        // argument fails the cast here.
        RemoveAllEntriesAction removeAllEntriesAction = new RemoveAllEntriesAction(2, (d_2) continuation);
        removeAllEntriesAction.writer = (b_2) obj;
        r_2 unit = r_2.a;
        removeAllEntriesAction.p(unit);
        return unit;
    }

    @Override
    public final d_2 n(Object obj, d_2 continuation) {
        RemoveAllEntriesAction removeAllEntriesAction = new RemoveAllEntriesAction(2, continuation);
        removeAllEntriesAction.writer = obj;
        return removeAllEntriesAction;
    }

    @Override
    public final Object p(Object obj) {
        a coroutineState = a.COROUTINE_SUSPENDED;
        C7.b(obj);
        b_2 prefs = (b_2) writer;
        Iterator it = AppPreferences.AUTH_KEYS.iterator();
        while (it.hasNext()) {
            prefs.d((F1.e_2) it.next());
        }
        return r_2.a;
    }
}
