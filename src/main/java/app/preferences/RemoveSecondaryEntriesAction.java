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
 * Same loop as RemoveAllEntriesAction but over ENTITLEMENT_KEYS; AUTH_KEYS are not touched here.
 */
public final class RemoveSecondaryEntriesAction extends i_2 implements e_2 {
    public Object writer;

    public RemoveSecondaryEntriesAction(int arity, d_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        RemoveSecondaryEntriesAction removeSecondaryEntriesAction = new RemoveSecondaryEntriesAction(2, (d_2) continuation);
        removeSecondaryEntriesAction.writer = (b_2) obj;
        r_2 unit = r_2.a;
        removeSecondaryEntriesAction.p(unit);
        return unit;
    }

    @Override
    public final d_2 n(Object obj, d_2 continuation) {
        RemoveSecondaryEntriesAction removeSecondaryEntriesAction = new RemoveSecondaryEntriesAction(2, continuation);
        // n stores the writer without a cast, so a wrong type only fails later, when p casts it.
        removeSecondaryEntriesAction.writer = obj;
        return removeSecondaryEntriesAction;
    }

    @Override
    public final Object p(Object obj) {
        a coroutineState = a.COROUTINE_SUSPENDED;
        C7.b(obj);
        // writer is set only by invoke and n; a directly constructed instance has it null and p
        // throws.
        b_2 prefs = (b_2) writer;
        Iterator it = AppPreferences.ENTITLEMENT_KEYS.iterator();
        while (it.hasNext()) {
            prefs.d((F1.e_2) it.next());
        }
        return r_2.a;
    }
}
