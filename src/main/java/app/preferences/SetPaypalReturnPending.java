package app.preferences;

import app.ui2.C7;

/**
 * Edit step that turns the pending flag into a timestamp for PAYPAL_RETURN_PENDING_AT_KEY.
 */
public final class SetPaypalReturnPending extends z5.i_2 implements H5.e_2 {
    public Object prefs;
    public final boolean $pending;

    public SetPaypalReturnPending(boolean pending, x5.d_2 continuation) {
        super(2, continuation);
        this.$pending = pending;
    }

    @Override
    public final Object invoke(Object prefs, Object continuation) {
        return ((SetPaypalReturnPending) n(prefs, (x5.d_2) continuation)).p(t5.r_2.a);
    }

    @Override
    public final x5.d_2 n(Object receiver, x5.d_2 continuation) {
        SetPaypalReturnPending setPaypalReturnPending = new SetPaypalReturnPending(this.$pending, continuation);
        setPaypalReturnPending.prefs = receiver;
        return setPaypalReturnPending;
    }

    @Override
    public final Object p(Object result) {
        C7.b(result);
        ((F1.b_2) this.prefs).e(AppPreferences.PAYPAL_RETURN_PENDING_AT_KEY, new Long(this.$pending ? System.currentTimeMillis() : 0L));
        return t5.r_2.a;
    }
}
