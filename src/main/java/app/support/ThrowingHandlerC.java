/*
 * Provides a singleton RequestHandler whose accept always throws what HashUtil.exceptionFor
 * returns for the request, ignoring the callback.
 */
package app.support;

import java.util.Map;

import app.util2.Helpers;
import handlers.RequestHandler;
import hashing.HashUtil;

public final class ThrowingHandlerC implements RequestHandler {
    public static final ThrowingHandlerC instance = new ThrowingHandlerC();

    // Nested type registration, frozen once built
    static {
        // There are two limiter levels, with arguments 2 then 3, each wrapped in a HandlerType
        // singleton map.
        Map base = Helpers.singletonMap(HandlerType.class, new HandlerEntry(1));

        Map level1 = Helpers.createLimiter(base, 2);
        Map level0 = Helpers.singletonMap(HandlerType.class, level1);
        Map level2 = Helpers.createLimiter(level0, 3);
        Map out = Helpers.singletonMap(HandlerType.class, level2);

        Helpers.freezeMap(out);
    }

    @Override
    public final void accept(Object request, Object callback) {
        throw HashUtil.exceptionFor(request);
    }
}
