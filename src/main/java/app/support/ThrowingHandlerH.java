/*
 * Singleton handler whose a method always throws the HashUtil.toThrowable form of the value.
 * Loading the class also freezes a one-level Helpers chain with limit 2.
 */
package app.support;

import app.hashing.HashUtil;
import app.util2.Helpers;

public final class ThrowingHandlerH implements z4.d_2 {
    public static final ThrowingHandlerH instance = new ThrowingHandlerH();

    static {
        Helpers.freezeMap(Helpers.singletonMapLimiter(d_2.class, Helpers.createLimiter(
                Helpers.singletonMapLimiter(d_2.class, new a(1)), 2)));
    }

    @Override
    public final void a(Object value, Object context) {
        throw HashUtil.toThrowable(value);
    }
}
