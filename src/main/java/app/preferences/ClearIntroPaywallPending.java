/*
 * Edit transform for AppPreferences' store that sets the intro-paywall-pending flag to false.
 * PreferencesKt.edit runs it with the store's MutablePreferences as the receiver.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ClearIntroPaywallPending extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create. invokeSuspend casts it to MutablePreferences, so the receiver has to be
     * the edit's mutable preferences.
     */
    public Object prefs;

    /**
     * arity goes straight to SuspendLambda. create always passes 2, which covers the receiver plus
     * the continuation of this Function2.
     */
    public ClearIntroPaywallPending(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object prefs, Object continuation) {
        // Builds a fresh instance bound to this receiver and runs it at once with Unit as the
        // result.
        return ((ClearIntroPaywallPending) create(prefs, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        ClearIntroPaywallPending clearIntroPaywallPending = new ClearIntroPaywallPending(2, continuation);
        clearIntroPaywallPending.prefs = receiver;
        return clearIntroPaywallPending;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if result carries a failure. Otherwise it writes Boolean.FALSE instead of
        // removing the key, so the flag stays present after clearing.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.prefs).set(AppPreferences.INTRO_PAYWALL_PENDING_KEY, Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
