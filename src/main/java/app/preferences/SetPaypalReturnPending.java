/*
 * Edit transform that turns a pending flag into a stored time under PAYPAL_RETURN_PENDING_AT_KEY.
 * AppPreferences.setPaypalReturnPending runs it.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SetPaypalReturnPending extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object prefs;
    /**
     * The requested state. Only the stored time, not this boolean, reaches the store.
     */
    public final boolean $pending;

    public SetPaypalReturnPending(boolean pending, Continuation continuation) {
        super(2, continuation);
        this.$pending = pending;
    }

    @Override
    public final Object invoke(Object prefs, Object continuation) {
        return ((SetPaypalReturnPending) create(prefs, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        // Each run gets its own copy bound to the edit's MutablePreferences.
        SetPaypalReturnPending setPaypalReturnPending = new SetPaypalReturnPending(this.$pending, continuation);
        setPaypalReturnPending.prefs = receiver;
        return setPaypalReturnPending;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed result. True then stores System.currentTimeMillis() taken at the
        // moment the edit runs, and false stores 0L. The key is never removed, so 0 marks the
        // cleared state.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.prefs).set(AppPreferences.PAYPAL_RETURN_PENDING_AT_KEY, new Long(this.$pending ? System.currentTimeMillis() : 0L));
        return Unit.INSTANCE;
    }
}
