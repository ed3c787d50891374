/*
 * STAND-IN for the Google account picker (Play services' Credential Manager provider), which
 * cannot run on the JVM. It is the OEM credential provider that AndroidManifest.xml names: it
 * answers every Google ID-token request with an ID token for one local test account, issued for
 * the request's server client id and nonce and signed HS256 with LOCAL_SIGNING_KEY. No account
 * picker, no network.
 */
package googlesignin

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.CancellationSignal
import android.util.Base64
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.concurrent.Executor
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

class LocalGoogleCredentialProvider(@Suppress("UNUSED_PARAMETER") context: Context) : CredentialProvider {
    /** Holds the provider's manifest meta-data, as Play services' own holder service does. */
    class MetadataHolder : Service() {
        override fun onBind(intent: Intent?) = null
    }

    override fun isAvailableOnDevice() = true

    override fun onGetCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        val option = request.credentialOptions.filterIsInstance<GetGoogleIdOption>().firstOrNull()
        if (option == null) {
            // Play services' provider also serves saved passwords and passkeys, but this stub
            // answers any request without a GetGoogleIdOption with NoCredentialException, and it
            // reads only the first such option.
            executor.execute { callback.onError(NoCredentialException("Only Google ID tokens are offered")) }
            return
        }
        val now = System.currentTimeMillis() / 1000
        val claims = JSONObject()
            .put("iss", "https://accounts.google.com").put("aud", option.serverClientId)
            .put("sub", TEST_ACCOUNT_ID).put("email", TEST_ACCOUNT_EMAIL).put("email_verified", true)
            .put("name", TEST_ACCOUNT_NAME).put("iat", now).put("exp", now + 3600)
            .apply { option.nonce?.let { put("nonce", it) } }
        val credential = GoogleIdTokenCredential.Builder()
            .setId(TEST_ACCOUNT_EMAIL).setDisplayName(TEST_ACCOUNT_NAME).setIdToken(jwt(claims))
            .build()
        executor.execute { callback.onResult(GetCredentialResponse(credential)) }
    }

    override fun onCreateCredential(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) {
        // Every create request fails here, unlike Play services, which can save passwords and
        // passkeys.
        executor.execute { callback.onError(CreateCredentialUnsupportedException("Not offered by the stand-in")) }
    }

    override fun onClearCredential(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) {
        // Reports success without clearing anything, so the next request again returns the test
        // account with no prompt.
        executor.execute { callback.onResult(null) }
    }

    private fun jwt(claims: JSONObject): String {
        val flags = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        fun part(json: JSONObject) = Base64.encodeToString(json.toString().toByteArray(), flags)
        val unsigned = part(JSONObject().put("alg", "HS256").put("typ", "JWT")) + "." + part(claims)
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(LOCAL_SIGNING_KEY.toByteArray(), "HmacSHA256")) }
        return unsigned + "." + Base64.encodeToString(mac.doFinal(unsigned.toByteArray()), flags)
    }

    companion object {
        const val LOCAL_SIGNING_KEY = "local-google-id-token-key"
        const val TEST_ACCOUNT_ID = "100000000000000000001"
        const val TEST_ACCOUNT_EMAIL = "test.user@example.com"
        const val TEST_ACCOUNT_NAME = "Test User"
    }
}
