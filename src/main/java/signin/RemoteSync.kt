package signin

import android.content.Context

/** Google sign-in: hands back an ID token (with the nonce it was asked with) for the account chosen. */
interface RemoteSync {
    suspend fun signIn(context: Context): Result<GoogleIdTokenResult>
}
