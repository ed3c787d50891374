package app.identity;

import r4.j;

/** Provides the app set ID. */
public interface AppSetIdProvider {
    /**
     * Returns a pending result that delivers the app set ID.
     */
    j getAppSetId();
}
