/*
 * Singleton handler whose a method never returns normally: it throws whatever HashUtil.toThrowable
 * builds from the value. Loading the class passes Helpers.freezeMap a two-level nest with limits 2
 * and 3 and drops the result.
 */
package app.support;

import app.hashing.HashUtil;
import app.util2.Helpers;

public final class ThrowingHandlerG implements z4.d_2 {
    public static final ThrowingHandlerG instance = new ThrowingHandlerG();

    static {
        Class<d_2> type1 = d_2.class;
        Class<d_2> type2 = d_2.class;
        Helpers.freezeMap(Helpers.singletonMapLimiter(d_2.class, Helpers.createLimiter(
                Helpers.singletonMapLimiter(type2, Helpers.createLimiter(
                        Helpers.singletonMapLimiter(type1, new a(1)), 2)), 3)));
    }

    @Override
    public final void a(Object value, Object context) {
        throw HashUtil.toThrowable(value);
    }
}
