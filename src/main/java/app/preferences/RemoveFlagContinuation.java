package app.preferences;

import app.settings.PreferenceMapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resumption state for PreferenceMapper.emit; setting the sign bit of label turns, for example, 1
 * into -2147483647.
 */
public final class RemoveFlagContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PreferenceMapper owner;

    public RemoveFlagContinuation(PreferenceMapper mapper, Continuation completion) {
        super(completion);
        this.owner = mapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Mark the call as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
