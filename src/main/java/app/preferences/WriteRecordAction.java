package app.preferences;

import F1.b_2;
import H5.e_2;
import app.receipt.AuthSession;
import app.ui2.C7;
import t5.r_2;
import x5.d_2;
import y5.a;
import z5.i_2;

// Stores the session's fields; a missing optional field removes its key.
public final class WriteRecordAction extends i_2 implements e_2 {
    public final AuthSession session;
    public Object writer;

    public WriteRecordAction(AuthSession session, d_2 continuation) {
        super(2, continuation);
        this.session = session;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Runs the writes at once on a copy that holds the same session reference as this
        // instance.
        WriteRecordAction writeRecordAction = new WriteRecordAction(this.session, (d_2) continuation);
        writeRecordAction.writer = (b_2) obj;
        r_2 unit = r_2.a;
        writeRecordAction.p(unit);
        return unit;
    }

    @Override
    public final d_2 n(Object obj, d_2 continuation) {
        WriteRecordAction writeRecordAction = new WriteRecordAction(this.session, continuation);
        writeRecordAction.writer = obj;
        return writeRecordAction;
    }

    @Override
    public final Object p(Object obj) {
        a coroutineState = a.COROUTINE_SUSPENDED;
        C7.b(obj);
        b_2 prefs = (b_2) writer;
        // accessToken goes to e without a null check; only the four fields below take a null
        // branch.
        prefs.e(AppPreferences.AUTH_ACCESS_TOKEN_KEY, this.session.accessToken);
        String refreshToken = this.session.refreshToken;
        if (refreshToken != null) {
            prefs.e(AppPreferences.AUTH_REFRESH_TOKEN_KEY, refreshToken);
        } else {
            prefs.d(AppPreferences.AUTH_REFRESH_TOKEN_KEY);
        }
        String userId = this.session.userId;
        if (userId != null) {
            prefs.e(AppPreferences.AUTH_USER_ID_KEY, userId);
        } else {
            prefs.d(AppPreferences.AUTH_USER_ID_KEY);
        }
        String email = this.session.email;
        if (email != null) {
            prefs.e(AppPreferences.AUTH_EMAIL_KEY, email);
        } else {
            prefs.d(AppPreferences.AUTH_EMAIL_KEY);
        }
        // longValue() drops any fraction, so a value of 1.9 is stored as 1L.
        Number expiresAt = this.session.expiresAtEpochMillis;
        if (expiresAt != null) {
            prefs.e(AppPreferences.AUTH_EXPIRES_AT_KEY, new Long(expiresAt.longValue()));
        } else {
            prefs.d(AppPreferences.AUTH_EXPIRES_AT_KEY);
        }
        return r_2.a;
    }
}
