package app.preferences;

import app.settings.PreferenceMapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Remembers the result and label of a suspended PreferenceMapper.emit call; invokeSuspend resumes it with this
 * continuation.
 */
public final class SetLongValueContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PreferenceMapper owner;

    public SetLongValueContinuation(PreferenceMapper mapper, Continuation completion) {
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
