/*
 * Stores the captured enabled value under AUTO_BACKUP_ENABLED_KEY, replacing any earlier value.
 * invoke and create each copy enabled into a new instance and attach the MutablePreferences
 * argument as writer; invoke also runs invokeSuspend right away with Unit and returns Unit. The
 * write completes without suspending.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SetBooleanFlagAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Captured once in the constructor and copied into each instance that invoke or create makes,
     * so every run writes the same value.
     */
    public final boolean enabled;
    public Object writer;

    public SetBooleanFlagAction(boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        SetBooleanFlagAction setBooleanFlagAction = new SetBooleanFlagAction(this.enabled, (Continuation) continuation);
        setBooleanFlagAction.writer = (MutablePreferences) obj;
        Unit unit = Unit.INSTANCE;
        setBooleanFlagAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SetBooleanFlagAction setBooleanFlagAction = new SetBooleanFlagAction(this.enabled, continuation);
        setBooleanFlagAction.writer = obj;
        return setBooleanFlagAction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineState = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Throws only if the value passed in is a failed Result.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) writer).set(AppPreferences.AUTO_BACKUP_ENABLED_KEY, Boolean.valueOf(this.enabled));
        return Unit.INSTANCE;
    }
}
