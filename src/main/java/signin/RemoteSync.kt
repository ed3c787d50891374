package signin

import android.content.Context

/** Gets a Google ID token for the account the user picks. */
interface RemoteSync {
    suspend fun signIn(context: Context): Result<GoogleIdTokenResult>
}
