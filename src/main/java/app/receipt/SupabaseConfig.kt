package app.receipt

import android.content.Context
import com.obrotec.app.R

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

        /** The backend named by res/values/backend.xml; product ids are left to their callers' defaults. */
        fun fromResources(context: Context) = EMPTY.copy(
            url = context.getString(R.string.backend_url),
            anonKey = context.getString(R.string.backend_anon_key),
            googleWebClientId = context.getString(R.string.google_web_client_id),
        )
    }
}
