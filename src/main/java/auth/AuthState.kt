package auth

/** The account signed in on this device, as the subscription section shows it. */
data class AuthState(val signedIn: Boolean, val email: String?)
