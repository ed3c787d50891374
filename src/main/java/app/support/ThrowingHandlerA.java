/*
 * Provides a singleton RequestHandler whose accept never returns normally: it throws whatever
 * HashUtil.exceptionFor builds for the request and ignores the callback.
 */
package app.support;

import java.util.Map;

import app.util2.Helpers;
import handlers.RequestHandler;
import hashing.HashUtil;

public final class ThrowingHandlerA implements RequestHandler {
    /**
     * Static initializers run in textual order, so instance exists before the map-building block
     * below runs.
     */
    public static final ThrowingHandlerA instance = new ThrowingHandlerA();

    // Nested type registration, frozen once built
    static {
        Class<HandlerType> type = HandlerType.class;

        Map singleEntry = Helpers.singletonMap(type, new HandlerEntry(1));

        // The nesting here is two limiter levels deep, with arguments 2 then 3.
        Map mapC = Helpers.createLimiter(singleEntry, 2);

        Map wrapped = Helpers.singletonMap(type, mapC);

        Map limited3 = Helpers.createLimiter(wrapped, 3);

        Map out = Helpers.singletonMap(HandlerType.class, limited3);

        Helpers.freezeMap(out);
    }

    @Override
    public final void accept(Object request, Object callback) {
        throw HashUtil.exceptionFor(request);
    }
}
