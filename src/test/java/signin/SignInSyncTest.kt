/*
 * Tests sign-in, token refresh, entitlement sync and sign-out against HTTP backends bound to
 * 127.0.0.1. setUp starts a throwaway server that logs each exchange into requests and answers
 * token grants and entitlement reads from canned JSON. It wires SessionManager and SyncManager to
 * that server through a copied SupabaseConfig. The first three tests drive those managers directly
 * and check the logged requests and stored preferences. The sign-out test instead uses the app's
 * own LocalBackend and DI graph and clicks through MainActivity.
 */
package signin

import android.util.Base64
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.preferences.core.edit
import app.di.SingletonComponentImpl
import backend.LocalBackend
import com.obrotec.app.MainActivity
import com.obrotec.app.ObroTecApp
import com.obrotec.app.R
import com.obrotec.app.Screen
import com.obrotec.app.settle
import app.entitlement.EntitlementRepository
import app.entitlement.SupabaseRemoteSource
import app.entitlement.SyncManager
import app.preferences.AppPreferences
import app.preferences.clearAllEntries
import app.receipt.AuthSession
import app.receipt.SupabaseConfig
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowServiceManager

/** Sign-in, token refresh and entitlement sync against a small backend on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SignInSyncTest {
    /**
     * Filled from the server's handler threads while the test thread reads it, so it uses a
     * copy-on-write list.
     */
    private val requests = CopyOnWriteArrayList<String>()
    /**
     * Queued status and body pairs for entitlement reads, used once each in order; once empty,
     * reads fall back to activePro.
     */
    private var entitlementReplies = mutableListOf<Pair<Int, String>>()
    private lateinit var server: HttpServer
    private lateinit var prefs: AppPreferences
    private lateinit var session: SessionManager
    private lateinit var sync: SyncManager
    /**
     * A paid, active Pro row far from expiry, so checkEligibility passes.
     */
    private val activePro = 200 to """[{"tier":"pro","type":"paid","expires_at":"2099-01-01T00:00:00+00:00","provider":"google_play","source":null,"status":"active"}]"""

    @Before
    fun setUp() = runBlocking {
        // Port 0 lets the OS pick a free port; the chosen one is read back from server.address
        // when building the config.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val body = ex.requestBody.readBytes().decodeToString()
            requests += "${ex.requestMethod} ${ex.requestURI} $body"
            val (code, reply) = when {
                ex.requestURI.path == "/rest/v1/entitlements" ->
                    synchronized(entitlementReplies) { entitlementReplies.removeFirstOrNull() } ?: activePro
                ex.requestURI.query == "grant_type=id_token" -> 200 to """{"access_token":"at-1","refresh_token":"rt-1","expires_in":3600,"user":{"id":"u1","email":"test.user@example.com"}}"""
                ex.requestURI.query == "grant_type=refresh_token" -> 200 to """{"access_token":"at-2","refresh_token":"rt-2","expires_in":3600}"""
                else -> 404 to "{}"
            }
            val bytes = reply.toByteArray()
            // The length must match the bytes written next, or the client sees a truncated or
            // hanging body.
            ex.sendResponseHeaders(code, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        val context = RuntimeEnvironment.getApplication()
        // Robolectric's framework credential service never answers; without it the stand-in provider in the manifest is used.
        ShadowServiceManager.setServiceAvailability("credential", false)
        // Only the URL is swapped, so keys and client ids still come from resources.
        val config = SupabaseConfig.fromResources(context).copy(url = "http://127.0.0.1:${server.address.port}")
        prefs = AppPreferences(context)
        // Saved sessions and flags from an earlier test would otherwise leak into this one.
        prefs.clearAllEntries()
        val remote = SupabaseRemoteSource(config)
        val entitlements = EntitlementRepository(prefs, remote)
        session = SessionManager(remote, prefs, GoogleCredentialSignIn(config), entitlements, prefs, config)
        sync = SyncManager(session, entitlements, prefs, config)
    }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun googleSignInExchangesTheIdTokenAndLoadsThePlan() = runBlocking {
        val signedIn = session.signIn(RuntimeEnvironment.getApplication()).getOrThrow()

        assertEquals("at-1", signedIn.accessToken)
        assertTrue(session.tokenCache.first())
        // Entries read "METHOD URI body", so dropping up to the second space leaves the JSON body
        // sent with the grant.
        val exchange = JSONObject(requests.first { "grant_type=id_token" in it }.substringAfter(' ').substringAfter(' '))
        // Google saw the SHA-256 of the raw nonce that the backend gets.
        val claims = JSONObject(String(Base64.decode(exchange.getString("id_token").split('.')[1], Base64.URL_SAFE)))
        val hashed = MessageDigest.getInstance("SHA-256").digest(exchange.getString("nonce").toByteArray()).joinToString("") { "%02x".format(it) }
        assertEquals(hashed, claims.getString("nonce"))
        assertTrue(requests.any { it.startsWith("GET /rest/v1/entitlements") })
        // True here because the entitlement read returned activePro.
        assertTrue(sync.checkEligibility())
    }

    @Test
    fun cachedTokenIsRefreshedAndSavedOnlyNearExpiry() = runBlocking {
        val now = System.currentTimeMillis()
        prefs.saveSettings(AuthSession("at-1", "rt-1", "u1", null, now + 120_000L))
        // With 120 s left the cached token is returned and no request is made.
        assertEquals("at-1", session.getCachedToken(now))
        assertTrue(requests.isEmpty())

        // With 59 s left a refresh is made, so the refresh threshold lies between 59 and 120 s of
        // remaining life.
        assertEquals("at-2", session.getCachedToken(now + 61_000L))
        assertEquals("at-2", prefs.settings.first()?.accessToken)
        assertEquals("rt-2", prefs.settings.first()?.refreshToken)
    }

    @Test
    fun syncRetriesAfterAFailedCheckSharesItsResultAndClearsThePayPalMark() = runBlocking {
        prefs.saveSettings(AuthSession("at-1", "rt-1", "u1", null, null))
        prefs.setPaypalReturnPending(true)
        // The first entitlement read fails; later reads get activePro.
        entitlementReplies += 500 to "{}"

        val results = listOf(async { sync.syncWithRetry {} }, async { sync.syncWithRetry {} }).awaitAll()

        assertEquals(listOf(true, true), results)
        // The failed read plus one successful one: two concurrent syncs still make only two reads,
        // not one retry each.
        assertEquals(2, requests.count { it.startsWith("GET /rest/v1/entitlements") })
        assertFalse(prefs.paypalReturnPending.first())
    }

    @Test
    @Config(application = ObroTecApp::class)
    fun signingOutFromSettingsEndsTheSessionAndClearsThePlan() {
        val app = RuntimeEnvironment.getApplication() as ObroTecApp
        val backend = LocalBackend.start(app.getString(R.string.backend_url), app.getString(R.string.backend_anon_key), app.getString(R.string.google_web_client_id))
        // LocalBackend.start returns the already running instance, so state from earlier tests
        // must be cleared.
        backend.reset()
        // Signed in with Google, on a plan that test code sets to paid, past the onboarding.
        val appSession = (app.generatedComponent() as SingletonComponentImpl).singletonProvider1.get() as SessionManager
        settle { appSession.signIn(app).getOrThrow() }
        settle {
            // Writing the keys directly puts the app on a paid plan without a purchase and skips
            // onboarding.
            app.preferences.dataStore.edit {
                it[AppPreferences.ENTITLEMENT_TIER_KEY] = "PRO"; it[AppPreferences.ENTITLEMENT_TYPE_KEY] = "PAID"; it[AppPreferences.FIRST_LAUNCH_KEY] = false
            }
        }
        val screen = Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        screen.click("Settings")
        screen.await("Sign out")
        screen.click("Sign out")
        // The dialog's confirm button is the last "Sign out" on screen.
        var confirm = screen.nodes().last { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Sign out" } }
        // The text node itself may not be clickable, so climb to the nearest ancestor with
        // OnClick; reaching the root throws.
        while (confirm.config.getOrNull(SemanticsActions.OnClick) == null) confirm = confirm.parent!!
        confirm.config[SemanticsActions.OnClick].action!!.invoke()

        // The Free label only appears once the plan has been cleared.
        assertTrue(screen.until { "Your spending diary, on Free" in screen.text() })
        assertNull(settle { app.preferences.settings.first() })
        assertNull(settle { app.preferences.dataStore.data.first()[AppPreferences.ENTITLEMENT_TIER_KEY] })
        // calls records the path without the query string.
        assertTrue(backend.calls.contains("POST /auth/v1/logout"))
    }
}
