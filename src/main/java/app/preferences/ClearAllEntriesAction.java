package app.preferences;

import F1.b_2;
import H5.e_2;
import app.ui2.C7;
import t5.r_2;
import x5.d_2;
import y5.a;
import z5.i_2;

/**
 * Uses no key set, unlike RemoveAllEntriesAction; it acts on the writer as a whole.
 */
public final class ClearAllEntriesAction extends i_2 implements e_2 {
    public Object writer;

    public ClearAllEntriesAction(int arity, d_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        ClearAllEntriesAction clearAllEntriesAction = new ClearAllEntriesAction(2, (d_2) continuation);
        clearAllEntriesAction.writer = (b_2) obj;
        r_2 unit = r_2.a;
        clearAllEntriesAction.p(unit);
        return unit;
    }

    @Override
    public final d_2 n(Object obj, d_2 continuation) {
        ClearAllEntriesAction clearAllEntriesAction = new ClearAllEntriesAction(2, continuation);
        clearAllEntriesAction.writer = obj;
        return clearAllEntriesAction;
    }

    @Override
    public final Object p(Object obj) {
        a coroutineState = a.COROUTINE_SUSPENDED;
        C7.b(obj);
        b_2 prefs = (b_2) writer;
        // b runs before a_2 is cleared; swapping them changes what a_2 holds while b runs.
        prefs.b();
        prefs.a_2.clear();
        return r_2.a;
    }
}
