package app.identity;

import com.google.android.gms.tasks.Task;

/** Provides the app set ID. */
public interface AppSetIdProvider {
    /**
     * Returns a pending result that delivers the app set ID.
     */
    Task getAppSetId();
}
