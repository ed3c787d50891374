package app.preferences;

import F1.b_2;
import H5.e_2;
import app.ui2.C7;
import t5.r_2;
import x5.d_2;
import y5.a;
import z5.i_2;

/**
 * Writes enabled to AUTO_BACKUP_ENABLED_KEY through e for both true and false; no branch passes
 * this key to d.
 */
public final class SetBooleanFlagAction extends i_2 implements e_2 {
    public final boolean enabled;
    public Object writer;

    public SetBooleanFlagAction(boolean enabled, d_2 continuation) {
        super(2, continuation);
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // enabled is copied so the fresh instance writes the same flag.
        SetBooleanFlagAction setBooleanFlagAction = new SetBooleanFlagAction(this.enabled, (d_2) continuation);
        setBooleanFlagAction.writer = (b_2) obj;
        r_2 unit = r_2.a;
        setBooleanFlagAction.p(unit);
        return unit;
    }

    @Override
    public final d_2 n(Object obj, d_2 continuation) {
        SetBooleanFlagAction setBooleanFlagAction = new SetBooleanFlagAction(this.enabled, continuation);
        setBooleanFlagAction.writer = obj;
        return setBooleanFlagAction;
    }

    @Override
    public final Object p(Object obj) {
        a coroutineState = a.COROUTINE_SUSPENDED;
        C7.b(obj);
        ((b_2) writer).e(AppPreferences.AUTO_BACKUP_ENABLED_KEY, Boolean.valueOf(this.enabled));
        return r_2.a;
    }
}
