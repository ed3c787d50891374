/*
 * Provides a singleton RequestHandler whose accept always throws the exception
 * HashUtil.exceptionFor makes from the request; the callback is never used.
 */
package app.support;

import java.util.Map;

import app.util2.Helpers;
import handlers.RequestHandler;
import hashing.HashUtil;

public final class ThrowingHandlerD implements RequestHandler {
    public static final ThrowingHandlerD instance = new ThrowingHandlerD();

    // Nested type registration, frozen once built
    static {
        // There are three limiter levels, with arguments 2, 3 and 4, each wrapped in a HandlerType
        // singleton map.
        Map map0 = Helpers.singletonMap(HandlerType.class, new HandlerEntry(1));

        Map map1 = Helpers.createLimiter(map0, 2);
        Map nested1 = Helpers.singletonMap(HandlerType.class, map1);
        Map map2 = Helpers.createLimiter(nested1, 3);
        Map nested2 = Helpers.singletonMap(HandlerType.class, map2);
        Map map3 = Helpers.createLimiter(nested2, 4);
        Map out = Helpers.singletonMap(HandlerType.class, map3);

        Helpers.freezeMap(out);
    }

    @Override
    public final void accept(Object request, Object callback) {
        throw HashUtil.exceptionFor(request);
    }
}
