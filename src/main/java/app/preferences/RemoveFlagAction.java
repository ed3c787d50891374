package app.preferences;

import F1.b_2;
import H5.e_2;
import app.ui2.C7;
import t5.r_2;
import x5.d_2;
import y5.a;
import z5.i_2;

/**
 * Passes only DAILY_BUDGET_CENTS_KEY to the writer's d; no other key is written.
 */
public final class RemoveFlagAction extends i_2 implements e_2 {
    public Object writer;

    public RemoveFlagAction(int arity, d_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The copy gets its writer before p runs, because p casts writer and uses it immediately.
        RemoveFlagAction removeFlagAction = new RemoveFlagAction(2, (d_2) continuation);
        removeFlagAction.writer = (b_2) obj;
        r_2 unit = r_2.a;
        removeFlagAction.p(unit);
        return unit;
    }

    @Override
    public final d_2 n(Object obj, d_2 continuation) {
        RemoveFlagAction removeFlagAction = new RemoveFlagAction(2, continuation);
        removeFlagAction.writer = obj;
        return removeFlagAction;
    }

    @Override
    public final Object p(Object obj) {
        a coroutineState = a.COROUTINE_SUSPENDED;
        C7.b(obj);
        ((b_2) writer).d(AppPreferences.DAILY_BUDGET_CENTS_KEY);
        return r_2.a;
    }
}
