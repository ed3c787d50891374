package app.identity;

/** Class containing uniform constants for the app set ID API. */
public abstract class AppSetIdConstants {
    /**
     * ALL_KEYS holds this same instance, so both always refer to one key object.
     */
    public static final L3.d_2 APP_SET_ID_KEY = new L3.d_2("app_set_id", 1L);

    /** Holds {@link AppSetIdConstants#APP_SET_ID_KEY} as its only element. */
    public static final L3.d_2[] ALL_KEYS = {AppSetIdConstants.APP_SET_ID_KEY};
}
