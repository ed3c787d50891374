package app.preferences;

import F1.b_2;
import H5.e_2;
import app.ui2.C7;
import t5.r_2;
import x5.d_2;
import y5.a;
import z5.i_2;

/**
 * Writes a Long 0 to the pending-at key every time, regardless of the arity given or any stored
 * value.
 */
public final class SetDefaultTimeoutAction extends i_2 implements e_2 {
    public Object writer;

    public SetDefaultTimeoutAction(int arity, d_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        SetDefaultTimeoutAction setDefaultTimeoutAction = new SetDefaultTimeoutAction(2, (d_2) continuation);
        setDefaultTimeoutAction.writer = (b_2) obj;
        r_2 unit = r_2.a;
        setDefaultTimeoutAction.p(unit);
        return unit;
    }

    @Override
    public final d_2 n(Object obj, d_2 continuation) {
        SetDefaultTimeoutAction setDefaultTimeoutAction = new SetDefaultTimeoutAction(2, continuation);
        setDefaultTimeoutAction.writer = obj;
        return setDefaultTimeoutAction;
    }

    @Override
    public final Object p(Object obj) {
        a coroutineState = a.COROUTINE_SUSPENDED;
        C7.b(obj);
        ((b_2) writer).e(AppPreferences.PAYPAL_RETURN_PENDING_AT_KEY, new Long(0L));
        return r_2.a;
    }
}
