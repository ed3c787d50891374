package app.preferences;

import F1.b_2;
import H5.e_2;
import app.ui2.C7;
import t5.r_2;
import x5.d_2;
import y5.a;
import z5.i_2;

/**
 * Writes only BUDGET_NUDGE_PENDING_KEY; ApplyConfigAction writes the same key along with four
 * others.
 */
public final class SetBooleanFlagValueAction extends i_2 implements e_2 {
    public final boolean enabled;
    public Object writer;

    public SetBooleanFlagValueAction(boolean enabled, d_2 continuation) {
        super(2, continuation);
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The fresh copy carries enabled, and the writer is cast to b_2 here before p runs.
        SetBooleanFlagValueAction setBooleanFlagValueAction = new SetBooleanFlagValueAction(this.enabled, (d_2) continuation);
        setBooleanFlagValueAction.writer = (b_2) obj;
        r_2 unit = r_2.a;
        setBooleanFlagValueAction.p(unit);
        return unit;
    }

    @Override
    public final d_2 n(Object obj, d_2 continuation) {
        SetBooleanFlagValueAction setBooleanFlagValueAction = new SetBooleanFlagValueAction(this.enabled, continuation);
        setBooleanFlagValueAction.writer = obj;
        return setBooleanFlagValueAction;
    }

    @Override
    public final Object p(Object obj) {
        a coroutineState = a.COROUTINE_SUSPENDED;
        C7.b(obj);
        ((b_2) writer).e(AppPreferences.BUDGET_NUDGE_PENDING_KEY, Boolean.valueOf(this.enabled));
        return r_2.a;
    }
}
