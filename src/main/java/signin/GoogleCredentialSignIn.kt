package signin

import android.content.Context
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import app.receipt.SupabaseConfig
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.security.MessageDigest
import java.security.SecureRandom
import kotlinx.coroutines.CancellationException

/**
 * Google sign-in through Credential Manager. Google gets the SHA-256 of a fresh nonce; the raw
 * nonce goes with the ID token to the backend's token exchange.
 */
class GoogleCredentialSignIn(private val config: SupabaseConfig) : RemoteSync {
    override suspend fun signIn(context: Context): Result<GoogleIdTokenResult> {
        if (!config.isGoogleSignInReady) return Result.failure(IllegalStateException("Google sign-in is not configured"))
        return try {
            val rawNonce = ByteArray(16).also { SecureRandom().nextBytes(it) }.joinToString("", transform = HexByteFormatter)
            val hashedNonce = MessageDigest.getInstance("SHA-256").digest(rawNonce.toByteArray()).joinToString("", transform = HexByteFormatter)
            val option = GetGoogleIdOption.Builder()
                .setServerClientId(config.googleWebClientId)
                .setFilterByAuthorizedAccounts(false)
                .setNonce(hashedNonce)
                .build()
            val credential = CredentialManager.create(context)
                .getCredential(context, GetCredentialRequest(listOf(option)))
                .credential
            if (credential is CustomCredential && credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                Result.success(GoogleIdTokenResult(GoogleIdTokenCredential.createFrom(credential.data).idToken, rawNonce))
            } else {
                Result.failure(IllegalStateException("Unexpected credential type ${credential.type}"))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
