package app.preferences;

import F1.b_2;
import H5.e_2;
import app.ui2.C7;
import t5.r_2;
import x5.d_2;
import y5.a;
import z5.i_2;

/**
 * Always writes TRUE to BACKUP_NUDGE_SEEN_KEY; nothing here writes false, so the flag only goes
 * one way.
 */
public final class SetTrueFlagAction extends i_2 implements e_2 {
    public Object writer;

    public SetTrueFlagAction(int arity, d_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The copy's arity is fixed at 2, whatever value the original was built with.
        SetTrueFlagAction setTrueFlagAction = new SetTrueFlagAction(2, (d_2) continuation);
        setTrueFlagAction.writer = (b_2) obj;
        r_2 unit = r_2.a;
        setTrueFlagAction.p(unit);
        return unit;
    }

    @Override
    public final d_2 n(Object obj, d_2 continuation) {
        SetTrueFlagAction setTrueFlagAction = new SetTrueFlagAction(2, continuation);
        setTrueFlagAction.writer = obj;
        return setTrueFlagAction;
    }

    @Override
    public final Object p(Object obj) {
        a coroutineState = a.COROUTINE_SUSPENDED;
        C7.b(obj);
        ((b_2) writer).e(AppPreferences.BACKUP_NUDGE_SEEN_KEY, Boolean.TRUE);
        return r_2.a;
    }
}
