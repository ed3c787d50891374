package app.preferences;

import F1.b_2;
import H5.e_2;
import app.ui2.C7;
import t5.r_2;
import x5.d_2;
import y5.a;
import z5.i_2;

/**
 * Stores value as a Long under ENTITLEMENT_SYNCED_AT_KEY with no range check; zero and negative
 * values are written too.
 */
public final class SetLongValueAction extends i_2 implements e_2 {
    public final long value;
    public Object writer;

    public SetLongValueAction(long value, d_2 continuation) {
        super(2, continuation);
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        SetLongValueAction setLongValueAction = new SetLongValueAction(this.value, (d_2) continuation);
        setLongValueAction.writer = (b_2) obj;
        r_2 unit = r_2.a;
        setLongValueAction.p(unit);
        return unit;
    }

    @Override
    public final d_2 n(Object obj, d_2 continuation) {
        // n copies value but leaves running to the caller; invoke runs p at once.
        SetLongValueAction setLongValueAction = new SetLongValueAction(this.value, continuation);
        setLongValueAction.writer = obj;
        return setLongValueAction;
    }

    @Override
    public final Object p(Object obj) {
        a coroutineState = a.COROUTINE_SUSPENDED;
        C7.b(obj);
        ((b_2) writer).e(AppPreferences.ENTITLEMENT_SYNCED_AT_KEY, new Long(this.value));
        return r_2.a;
    }
}
