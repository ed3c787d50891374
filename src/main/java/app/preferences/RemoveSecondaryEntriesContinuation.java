package app.preferences;

import app.settings.PreferenceMapper;
import x5.d_2;
import z5.c_2;

/**
 * Keeps the resumed value and label; p re-enters PreferenceMapper.j with a null first argument and
 * this continuation.
 */
public final class RemoveSecondaryEntriesContinuation extends c_2 {
    public Object result;
    public int label;
    public final PreferenceMapper owner;

    public RemoveSecondaryEntriesContinuation(PreferenceMapper mapper, d_2 completion) {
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
