package app.preferences;

import app.settings.PreferenceMapper;
import x5.d_2;
import z5.c_2;

/**
 * Carries the result and label between calls to PreferenceMapper.j; p always re-enters j with
 * this.
 */
public final class SetDefaultTimeoutContinuation extends c_2 {
    public Object result;
    public int label;
    public final PreferenceMapper owner;

    public SetDefaultTimeoutContinuation(PreferenceMapper mapper, d_2 completion) {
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
