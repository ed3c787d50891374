/*
 * Writes the captured enabled value to BUDGET_NUDGE_PENDING_KEY, the same key ApplyConfigAction
 * sets, and touches no other entry. invoke and create copy enabled into a new instance bound to
 * the given MutablePreferences. invoke runs invokeSuspend at once with Unit and returns Unit,
 * while create only returns the bound instance.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SetBooleanFlagValueAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public Object writer;

    public SetBooleanFlagValueAction(boolean enabled, Continuation continuation) {
        super(2, continuation);
        // The flag is fixed at construction. Each run of invokeSuspend writes it as a boxed
        // Boolean, so true stores true whatever was there before.
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        SetBooleanFlagValueAction setBooleanFlagValueAction = new SetBooleanFlagValueAction(this.enabled, (Continuation) continuation);
        setBooleanFlagValueAction.writer = (MutablePreferences) obj;
        Unit unit = Unit.INSTANCE;
        setBooleanFlagValueAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SetBooleanFlagValueAction setBooleanFlagValueAction = new SetBooleanFlagValueAction(this.enabled, continuation);
        setBooleanFlagValueAction.writer = obj;
        return setBooleanFlagValueAction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineState = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) writer).set(AppPreferences.BUDGET_NUDGE_PENDING_KEY, Boolean.valueOf(this.enabled));
        return Unit.INSTANCE;
    }
}
