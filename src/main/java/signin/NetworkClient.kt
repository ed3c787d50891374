package signin

/** The store of the signed-in session that SessionManager uses; AppPreferences implements it. */
interface NetworkClient
