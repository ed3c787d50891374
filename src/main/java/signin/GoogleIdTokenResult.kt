/*
 * Holds a Google ID token and its optional raw nonce together.
 */
package signin

data class GoogleIdTokenResult(
    val idToken: String,
    val rawNonce: String?,
)
