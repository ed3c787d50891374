package app.preferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Unlike the others here, its owner is SettingsFlowMapper; invokeSuspend re-enters that owner's emit with this
 * continuation.
 */
public final class SetBooleanFlagContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SettingsFlowMapper owner;

    public SetBooleanFlagContinuation(SettingsFlowMapper settingsFlowMapper, Continuation continuation) {
        super(continuation);
        this.owner = settingsFlowMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Mark the call as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
