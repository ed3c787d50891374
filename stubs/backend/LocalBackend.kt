/*
 * STAND-IN for the app's Supabase-style backend, written from the app's own calls: a small HTTP
 * server on 127.0.0.1 (res/values/backend.xml points the app at it). It keeps its accounts,
 * sessions, entitlement rows and checkouts in memory:
 *  - POST /auth/v1/token?grant_type=id_token: checks the Google ID token (the HS256 signature the
 *    credential stand-in makes, issuer, audience, expiry, and the SHA-256 of the raw nonce) and
 *    opens a session; grant_type=refresh_token rotates a session; grant_type=password has no
 *    password accounts to match; POST /auth/v1/logout ends the session.
 *  - GET /rest/v1/entitlements: the signed-in account's row (none: Free).
 *  - POST /functions/v1/google_play_verify: valid only for a purchase token that Play (the billing
 *    stand-in) issued; a valid one writes the paid Pro/Max row for the account.
 *  - POST /functions/v1/create_checkout and GET /checkout/{id}: the PayPal/PayMongo checkout link
 *    and its page. This stand-in takes no payment, so a checkout never changes the row.
 *  - POST /functions/v1/parse_receipt: parses the receipt text it is sent into store, date, items
 *    and total.
 * Every call needs the anon key; account calls need a session's bearer token.
 */
package backend

import billing.LocalPlayBilling
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import googlesignin.LocalGoogleCredentialProvider
import java.net.BindException
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.json.JSONArray
import org.json.JSONObject

class LocalBackend private constructor(private val anonKey: String, private val googleClientId: String) {
    private class Session(val userId: String, val email: String, val refreshToken: String)

    private val sessions = ConcurrentHashMap<String, Session>()
    private val refreshTokens = ConcurrentHashMap<String, Session>()
    private val entitlements = ConcurrentHashMap<String, JSONObject>()
    private val checkouts = ConcurrentHashMap<String, JSONObject>()
    private lateinit var server: HttpServer
    lateinit var url: String
        private set

    /** Exchanges seen, for a reader of this stand-in: "METHOD path". */
    val calls: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    private class Reply(val code: Int, val body: String)

    private fun json(code: Int, body: Any) = Reply(code, body.toString())
    private fun error(code: Int, message: String) = json(code, JSONObject().put("error", message))

    private fun handle(ex: HttpExchange): Reply {
        val path = ex.requestURI.path
        calls += "${ex.requestMethod} $path"
        if (path.startsWith("/checkout/")) {
            val checkout = checkouts[path.removePrefix("/checkout/")] ?: return error(404, "No such checkout")
            return Reply(200, "<html><body><h1>${checkout.getString("provider")} checkout</h1><p>Plan ${checkout.getString("plan_id")}, " +
                "${checkout.getString("cycle")}.</p><p>This local stand-in takes no payment.</p></body></html>")
        }
        if (ex.requestHeaders.getFirst("apikey") != anonKey) return error(401, "Invalid API key")
        val body = ex.requestBody.readBytes().decodeToString().let { if (it.isBlank()) JSONObject() else JSONObject(it) }
        if (path == "/auth/v1/token" && ex.requestMethod == "POST") {
            return when (ex.requestURI.query) {
                "grant_type=id_token" -> idTokenGrant(body)
                "grant_type=refresh_token" -> refreshTokens.remove(body.optString("refresh_token"))
                    ?.let { openSession(it.userId, it.email) } ?: error(400, "Invalid Refresh Token")
                "grant_type=password" -> error(400, "Invalid login credentials")
                else -> error(400, "Unsupported grant type")
            }
        }
        val bearer = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val session = bearer?.let { sessions[it] } ?: return error(401, "Not signed in")
        return when ("${ex.requestMethod} $path") {
            "POST /auth/v1/logout" -> {
                sessions.remove(bearer)
                refreshTokens.remove(session.refreshToken)
                Reply(204, "")
            }
            "GET /rest/v1/entitlements" -> json(200, JSONArray().apply { entitlements[session.userId]?.let { put(it) } })
            "POST /functions/v1/google_play_verify" -> {
                val product = LocalPlayBilling.isIssued(body.optString("purchase_token"))
                    ?: return json(400, JSONObject().put("valid", false).put("error", "Unknown purchase token"))
                entitlements[session.userId] = JSONObject()
                    .put("tier", if (product == "obrotec_max") "max" else "pro").put("type", "paid")
                    .put("expires_at", System.currentTimeMillis() + 31L * 24 * 3600 * 1000)
                    .put("provider", "google_play").put("source", product).put("status", "active")
                json(200, JSONObject().put("valid", true))
            }
            "POST /functions/v1/create_checkout" -> {
                val id = UUID.randomUUID().toString()
                checkouts[id] = JSONObject().put("user", session.userId).put("provider", body.optString("provider"))
                    .put("plan_id", body.optString("plan_id")).put("cycle", body.optString("cycle"))
                json(200, JSONObject().put("url", "$url/checkout/$id").put("id", id))
            }
            "POST /functions/v1/parse_receipt" -> ReceiptTextParser.parse(body.optString("rawText"))
                ?.let { json(200, it) } ?: error(422, "No items found")
            else -> error(404, "Not found")
        }
    }

    private fun idTokenGrant(body: JSONObject): Reply {
        val parts = body.optString("id_token").split(".")
        if (body.optString("provider") != "google" || parts.size != 3) return error(400, "Bad ID token")
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(LocalGoogleCredentialProvider.LOCAL_SIGNING_KEY.toByteArray(), "HmacSHA256"))
        val expected = Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal("${parts[0]}.${parts[1]}".toByteArray()))
        if (!MessageDigest.isEqual(expected.toByteArray(), parts[2].toByteArray())) return error(400, "Bad ID token signature")
        val claims = JSONObject(String(Base64.getUrlDecoder().decode(parts[1])))
        if (claims.optString("iss") != "https://accounts.google.com" || claims.optString("aud") != googleClientId) {
            return error(400, "ID token not issued for this app")
        }
        if (claims.optLong("exp") * 1000 < System.currentTimeMillis()) return error(400, "ID token expired")
        if (body.has("nonce")) {
            val hashed = MessageDigest.getInstance("SHA-256").digest(body.getString("nonce").toByteArray())
                .joinToString("") { "%02x".format(it) }
            if (claims.optString("nonce") != hashed) return error(400, "Nonces mismatch")
        }
        return openSession("user-" + claims.getString("sub"), claims.optString("email"))
    }

    private fun openSession(userId: String, email: String): Reply {
        val access = "at-" + UUID.randomUUID()
        val session = Session(userId, email, "rt-" + UUID.randomUUID())
        sessions[access] = session
        refreshTokens[session.refreshToken] = session
        return json(
            200,
            JSONObject().put("access_token", access).put("refresh_token", session.refreshToken).put("expires_in", 3600)
                .put("token_type", "bearer").put("user", JSONObject().put("id", userId).put("email", email)),
        )
    }

    /** Forgets every account's rows, sessions and checkouts (a fresh backend). */
    fun reset() {
        sessions.clear(); refreshTokens.clear(); entitlements.clear(); checkouts.clear(); calls.clear()
    }

    companion object {
        @Volatile
        private var running: LocalBackend? = null

        /** Starts the backend on the url's port once per process; later calls get the running one. */
        @Synchronized
        fun start(url: String, anonKey: String, googleClientId: String): LocalBackend {
            running?.let { return it }
            val backend = LocalBackend(anonKey, googleClientId)
            val port = java.net.URI(url).port
            backend.server = try {
                HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            } catch (e: BindException) {
                throw IllegalStateException("Port $port is taken; the backend stand-in needs it", e)
            }
            backend.url = url.trimEnd('/')
            backend.server.createContext("/") { ex ->
                val reply = runCatching { backend.handle(ex) }.getOrElse { backend.error(500, it.toString()) }
                val bytes = reply.body.toByteArray()
                ex.responseHeaders.add("Content-Type", if (reply.body.startsWith("<html")) "text/html" else "application/json")
                ex.sendResponseHeaders(reply.code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
                ex.responseBody.use { it.write(bytes) }
            }
            backend.server.start()
            running = backend
            return backend
        }
    }
}
