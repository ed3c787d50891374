/*
 * Singleton handler whose a method never returns normally: it throws whatever HashUtil.toThrowable
 * builds from the value and ignores the context. Loading the class also runs the static block,
 * which hands a nested Helpers chain to freezeMap and keeps no reference to the result.
 */
package app.support;

import app.hashing.HashUtil;
import app.util2.Helpers;

public final class ResultSink implements z4.d_2 {
    public static final ResultSink instance = new ResultSink();

    static {
        // All six locals hold the same d_2 class literal.
        Class<d_2> type1 = d_2.class;
        Class<d_2> type2 = d_2.class;
        Class<d_2> type3 = d_2.class;
        Class<d_2> type4 = d_2.class;
        Class<d_2> type5 = d_2.class;
        Class<d_2> type6 = d_2.class;
        // Built inside out: new a(1) is paired with type1 and passed to createLimiter with 2. Each
        // outer level then wraps the previous one with the next limit, up to 7.
        Helpers.freezeMap(Helpers.singletonMapLimiter(d_2.class, Helpers.createLimiter(
                Helpers.singletonMapLimiter(type6, Helpers.createLimiter(
                        Helpers.singletonMapLimiter(type5, Helpers.createLimiter(
                                Helpers.singletonMapLimiter(type4, Helpers.createLimiter(
                                        Helpers.singletonMapLimiter(type3, Helpers.createLimiter(
                                                Helpers.singletonMapLimiter(type2, Helpers.createLimiter(
                                                        Helpers.singletonMapLimiter(type1, new a(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void a(Object value, Object context) {
        throw HashUtil.toThrowable(value);
    }
}
