package app.identity;

/** Class containing uniform constants for the app set ID API. */
public abstract class AppSetIdConstants {
    /**
     * ALL_KEYS holds this same instance, so both always refer to one key object.
     */
    public static final com.google.android.gms.common.Feature APP_SET_ID_KEY = new com.google.android.gms.common.Feature("app_set_id", 1L);

    /** Holds {@link AppSetIdConstants#APP_SET_ID_KEY} as its only element. */
    public static final com.google.android.gms.common.Feature[] ALL_KEYS = {AppSetIdConstants.APP_SET_ID_KEY};
}
