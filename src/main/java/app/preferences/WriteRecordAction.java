/*
 * Copies an AuthSession into five preference keys in one pass. The access token is always written,
 * while the refresh token, user id, email and expiry each either overwrite their key or remove it.
 * Removing on null means values from an earlier session are not left behind when the new session
 * lacks them. invoke and create copy session into a new instance bound to the given
 * MutablePreferences, and invoke runs invokeSuspend immediately.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.receipt.AuthSession;

// Stores the session's fields; a missing optional field removes its key.
public final class WriteRecordAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Held by reference and shared by every instance copied from this one. Its getters are read
     * only when invokeSuspend runs.
     */
    public final AuthSession session;
    public Object writer;

    public WriteRecordAction(AuthSession session, Continuation continuation) {
        super(2, continuation);
        this.session = session;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        WriteRecordAction writeRecordAction = new WriteRecordAction(this.session, (Continuation) continuation);
        writeRecordAction.writer = (MutablePreferences) obj;
        Unit unit = Unit.INSTANCE;
        writeRecordAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        WriteRecordAction writeRecordAction = new WriteRecordAction(this.session, continuation);
        writeRecordAction.writer = obj;
        return writeRecordAction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineState = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        MutablePreferences prefs = (MutablePreferences) writer;
        // The access token is set with no null check, unlike the optional fields below.
        prefs.set(AppPreferences.AUTH_ACCESS_TOKEN_KEY, this.session.getAccessToken());
        String refreshToken = this.session.getRefreshToken();
        if (refreshToken != null) {
            prefs.set(AppPreferences.AUTH_REFRESH_TOKEN_KEY, refreshToken);
        } else {
            prefs.remove(AppPreferences.AUTH_REFRESH_TOKEN_KEY);
        }
        String userId = this.session.getUserId();
        if (userId != null) {
            prefs.set(AppPreferences.AUTH_USER_ID_KEY, userId);
        } else {
            prefs.remove(AppPreferences.AUTH_USER_ID_KEY);
        }
        String email = this.session.getEmail();
        if (email != null) {
            prefs.set(AppPreferences.AUTH_EMAIL_KEY, email);
        } else {
            prefs.remove(AppPreferences.AUTH_EMAIL_KEY);
        }
        Number expiresAt = this.session.getExpiresAtEpochMillis();
        if (expiresAt != null) {
            // The expiry is read as a Number and stored as a Long through longValue, so a
            // fractional value such as 1500.9 would become 1500.
            prefs.set(AppPreferences.AUTH_EXPIRES_AT_KEY, new Long(expiresAt.longValue()));
        } else {
            prefs.remove(AppPreferences.AUTH_EXPIRES_AT_KEY);
        }
        return Unit.INSTANCE;
    }
}
