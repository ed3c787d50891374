package app.preferences;

import x5.d_2;
import z5.c_2;

/**
 * Unlike the others here, its owner is SettingsFlowMapper; p re-enters that owner's j with this
 * continuation.
 */
public final class SetBooleanFlagContinuation extends c_2 {
    public Object result;
    public int label;
    public final SettingsFlowMapper owner;

    public SetBooleanFlagContinuation(SettingsFlowMapper settingsFlowMapper, d_2 continuation) {
        super(continuation);
        this.owner = settingsFlowMapper;
    }

    @Override
    public final Object p(Object obj) {
        this.result = obj;
        // Mark the call as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return owner.j(null, this);
    }
}
