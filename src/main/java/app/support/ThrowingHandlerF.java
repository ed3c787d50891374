/*
 * Provides a singleton RequestHandler whose accept throws, on every call, the exception
 * HashUtil.exceptionFor makes from the request. Its static block builds one HandlerType to
 * HandlerEntry(1) map without limiters.
 */
package app.support;

import java.util.Map;

import app.util2.Helpers;
import handlers.RequestHandler;
import hashing.HashUtil;

public final class ThrowingHandlerF implements RequestHandler {
    public static final ThrowingHandlerF instance = new ThrowingHandlerF();

    // Single type registration, frozen once built
    static {
        Class<HandlerType> type = HandlerType.class;

        Map singleEntry = Helpers.singletonMap(type, new HandlerEntry(1));

        Helpers.freezeMap(singleEntry);
    }

    @Override
    public final void accept(Object request, Object callback) {
        throw HashUtil.exceptionFor(request);
    }
}
