/*
 * Coroutine lambda of arity two that holds one mutable state. Each invoke builds a fresh copy
 * through n over the same state and runs p right away, so the state becomes true within that call
 * without suspending.
 */
package app.press;

import app.ui2.C7;

// Coroutine body that switches the given state to true.
public final class EnableFlagContinuation extends z5.i_2 implements H5.e_2 {
    /**
     * This state is shared with every copy made by n, so each run writes the same holder.
     */
    public final U.X_2 state;

    public EnableFlagContinuation(U.X_2 mutableState, x5.d_2 continuation) {
        super(2, continuation);
        this.state = mutableState;
    }

    @Override
    public final Object p(Object result) {
        y5.a coroutineState = y5.a.COROUTINE_SUSPENDED;
        C7.b(result);
        // This write is the only effect. It happens every time p runs, even if the state is
        // already true.
        this.state.setValue(Boolean.TRUE);
        return t5.r_2.a;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope argument is cast and then ignored by n. The new instance is run directly with
        // Unit as its resumed result.
        EnableFlagContinuation enableFlagContinuation = (EnableFlagContinuation) n((R5.D_2) scope, (x5.d_2) continuation);
        t5.r_2 unit = t5.r_2.a;
        enableFlagContinuation.p(unit);
        return unit;
    }

    /**
     * The value argument is unused. Only the state and the new continuation carry over.
     */
    @Override
    public final x5.d_2 n(Object value, x5.d_2 continuation) {
        return new EnableFlagContinuation(this.state, continuation);
    }

}
