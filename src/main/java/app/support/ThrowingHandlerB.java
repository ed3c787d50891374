/*
 * Provides a singleton RequestHandler whose accept always throws the exception
 * HashUtil.exceptionFor gives for the request. Its static block nests HandlerType singleton maps,
 * passing limiter arguments 2 through 10 in order.
 */
package app.support;

import java.util.Map;

import app.util2.Helpers;
import handlers.RequestHandler;
import hashing.HashUtil;

public final class ThrowingHandlerB implements RequestHandler {
    /**
     * Static initializers run in textual order, so this field is assigned before the static block
     * below builds its maps.
     */
    public static final ThrowingHandlerB instance = new ThrowingHandlerB();

    // Nested type registration, frozen once built
    static {
        Map step1 = Helpers.singletonMap(HandlerType.class, new HandlerEntry(1));
        Map limited2 = Helpers.createLimiter(step1, 2);
        Map step2 = Helpers.singletonMap(HandlerType.class, limited2);
        Map limited3 = Helpers.createLimiter(step2, 3);
        Map step3 = Helpers.singletonMap(HandlerType.class, limited3);
        Map limited4 = Helpers.createLimiter(step3, 4);
        Map step4 = Helpers.singletonMap(HandlerType.class, limited4);
        Map limited5 = Helpers.createLimiter(step4, 5);
        Map step5 = Helpers.singletonMap(HandlerType.class, limited5);
        Map limited6 = Helpers.createLimiter(step5, 6);
        Map step6 = Helpers.singletonMap(HandlerType.class, limited6);
        Map limited7 = Helpers.createLimiter(step6, 7);
        Map step7 = Helpers.singletonMap(HandlerType.class, limited7);
        Map limited8 = Helpers.createLimiter(step7, 8);
        Map step8 = Helpers.singletonMap(HandlerType.class, limited8);
        Map limited9 = Helpers.createLimiter(step8, 9);
        Map step9 = Helpers.singletonMap(HandlerType.class, limited9);
        Map limited10 = Helpers.createLimiter(step9, 10);
        Map finalMap = Helpers.singletonMap(HandlerType.class, limited10);

        Helpers.freezeMap(finalMap);
    }

    @Override
    public final void accept(Object request, Object callback) {
        // If exceptionFor returned null, the throw would raise NullPointerException instead, so
        // accept still never completes normally.
        throw HashUtil.exceptionFor(request);
    }
}
