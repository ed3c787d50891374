/*
 * Singleton handler whose a method never returns normally: it throws whatever HashUtil.toThrowable
 * builds from the value and ignores the context. Loading the class also hands freezeMap a nested
 * Helpers chain and keeps no reference to the result.
 */
package app.support;

import app.hashing.HashUtil;
import app.util2.Helpers;

public final class ThrowingHandlerO implements z4.d_2 {
    public static final ThrowingHandlerO instance = new ThrowingHandlerO();

    static {
        Class<d_2> type1 = d_2.class;
        Class<d_2> type2 = d_2.class;
        Class<d_2> type3 = d_2.class;
        Class<d_2> type4 = d_2.class;
        // Four levels inside out, with limits 2 through 5, all keyed by d_2.class.
        Helpers.freezeMap(Helpers.singletonMapLimiter(d_2.class, Helpers.createLimiter(
                Helpers.singletonMapLimiter(type4, Helpers.createLimiter(
                        Helpers.singletonMapLimiter(type3, Helpers.createLimiter(
                                Helpers.singletonMapLimiter(type2, Helpers.createLimiter(
                                        Helpers.singletonMapLimiter(type1, new a(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void a(Object value, Object context) {
        throw HashUtil.toThrowable(value);
    }
}
