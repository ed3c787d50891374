package app.preferences;

import F1.b_2;
import H5.e_2;
import app.ui2.C7;
import t5.r_2;
import x5.d_2;
import y5.a;
import z5.i_2;

// Stores the count only when it is higher than the stored value.
public final class RaiseMaxValueAction extends i_2 implements e_2 {
    public final int count;
    public Object writer;

    public RaiseMaxValueAction(int count, d_2 continuation) {
        super(2, continuation);
        this.count = count;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        RaiseMaxValueAction raiseMaxValueAction = new RaiseMaxValueAction(this.count, (d_2) continuation);
        raiseMaxValueAction.writer = (b_2) obj;
        r_2 unit = r_2.a;
        raiseMaxValueAction.p(unit);
        return unit;
    }

    @Override
    public final d_2 n(Object obj, d_2 continuation) {
        RaiseMaxValueAction raiseMaxValueAction = new RaiseMaxValueAction(this.count, continuation);
        raiseMaxValueAction.writer = obj;
        return raiseMaxValueAction;
    }

    @Override
    public final Object p(Object obj) {
        a coroutineState = a.COROUTINE_SUSPENDED;
        C7.b(obj);
        b_2 prefs = (b_2) writer;
        // A stored value that is not an Integer fails this cast with ClassCastException.
        Integer num = (Integer) prefs.c(AppPreferences.BEST_STREAK_EVER_KEY);
        // A missing value counts as 0, so a count of 0 or below is never written.
        int intValue = num != null ? num.intValue() : 0;
        int i = this.count;
        // Strictly greater: with 5 stored, 7 replaces it but 5 leaves it unchanged.
        if (i > intValue) {
            prefs.e(AppPreferences.BEST_STREAK_EVER_KEY, new Integer(i));
        }
        return r_2.a;
    }
}
