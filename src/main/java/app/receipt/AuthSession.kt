package app.receipt

/** Tokens and minimal user identity of an auth session. */
data class AuthSession(
    val accessToken: String,
    val refreshToken: String?,
    val userId: String?,
    val email: String?,
    val expiresAtEpochMillis: Long?,
)
