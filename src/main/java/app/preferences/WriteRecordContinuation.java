package app.preferences;

import app.settings.PreferenceMapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saves the resumed value and the label for PreferenceMapper.emit, which invokeSuspend calls with null and this.
 */
public final class WriteRecordContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PreferenceMapper owner;

    public WriteRecordContinuation(PreferenceMapper mapper, Continuation completion) {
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
