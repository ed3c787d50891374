package app.receipt

/**
 * Runtime Supabase project settings.
 */
data class SupabaseConfig(
    val url: String,
    val anonKey: String,
    val proTrialProductId: String,
    val proMonthlyProductId: String,
    val maxMonthlyProductId: String,
    /** OAuth web client ID used for Google Sign-In. */
    val googleWebClientId: String,
    val proAnnualProductId: String,
    val maxAnnualProductId: String,
) {
    /**
     * Product IDs and the Google client ID are not checked here.
     */
    val isConfigured: Boolean
        get() = url.isNotBlank() && anonKey.isNotBlank()

    val isGoogleSignInReady: Boolean
        get() = isConfigured && googleWebClientId.isNotBlank()

    companion object {
        // Every field is blank, so isConfigured and isGoogleSignInReady are both false.
        val EMPTY = SupabaseConfig("", "", "", "", "", "", "", "")
    }
}
