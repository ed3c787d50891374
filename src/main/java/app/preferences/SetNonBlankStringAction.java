package app.preferences;

import F1.b_2;
import H5.e_2;
import P5.s_2;
import app.ui2.C7;
import t5.r_2;
import x5.d_2;
import y5.a;
import z5.i_2;

// Stores the value, or removes the key when the value is null or blank.
public final class SetNonBlankStringAction extends i_2 implements e_2 {
    public final String value;
    public Object writer;

    /**
     * str may be null; p checks for it before anything else.
     */
    public SetNonBlankStringAction(String str, d_2 continuation) {
        super(2, continuation);
        this.value = str;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        SetNonBlankStringAction setNonBlankStringAction = new SetNonBlankStringAction(this.value, (d_2) continuation);
        setNonBlankStringAction.writer = (b_2) obj;
        r_2 unit = r_2.a;
        setNonBlankStringAction.p(unit);
        return unit;
    }

    @Override
    public final d_2 n(Object obj, d_2 continuation) {
        SetNonBlankStringAction setNonBlankStringAction = new SetNonBlankStringAction(this.value, continuation);
        setNonBlankStringAction.writer = obj;
        return setNonBlankStringAction;
    }

    @Override
    public final Object p(Object obj) {
        a coroutineState = a.COROUTINE_SUSPENDED;
        C7.b(obj);
        b_2 prefs = (b_2) writer;
        String str = this.value;
        // null is tested first, so s_2.h is never called with null.
        if (str == null || s_2.h(str)) {
            prefs.d(AppPreferences.BACKUP_FOLDER_URI_KEY);
        } else {
            // this.value is written as given; nothing here trims it, so surrounding spaces are
            // kept.
            prefs.e(AppPreferences.BACKUP_FOLDER_URI_KEY, this.value);
        }
        return r_2.a;
    }
}
