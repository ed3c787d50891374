package app.preferences;

import app.settings.PreferenceMapper;
import x5.d_2;
import z5.c_2;

/**
 * Remembers the result and label of a suspended PreferenceMapper.j call; p resumes it with this
 * continuation.
 */
public final class SetLongValueContinuation extends c_2 {
    public Object result;
    public int label;
    public final PreferenceMapper owner;

    public SetLongValueContinuation(PreferenceMapper mapper, d_2 completion) {
        super(completion);
        this.owner = mapper;
    }

    @Override
    public final Object p(Object obj) {
        this.result = obj;
        // Mark the call as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return owner.j(null, this);
    }
}
