package app.paywall

import android.content.Intent
import android.os.Looper
import java.time.Duration
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import app.budget.EntryRepository
import app.di.SingletonComponentImpl
import app.preferences.AppPreferences
import app.preferences.clearAllEntries
import androidx.datastore.preferences.core.edit
import backend.LocalBackend
import billing.LocalPlayBilling
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.obrotec.app.MainActivity
import com.obrotec.app.ObroTecApp
import com.obrotec.app.R
import com.obrotec.app.Screen
import com.obrotec.app.data.model.EntryType
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import com.obrotec.app.settle
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import java.util.UUID
import org.json.JSONObject
import org.robolectric.android.controller.ActivityController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager

/** The paywall on MainActivity against the backend and Play stand-ins. */
@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    private val app get() = RuntimeEnvironment.getApplication() as ObroTecApp
    private lateinit var backend: LocalBackend
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var screen: Screen
    private lateinit var vm: PaywallViewModel

    @Before
    fun setUp() {
        ShadowServiceManager.setServiceAvailability("credential", false)
        backend = LocalBackend.start(app.getString(R.string.backend_url), app.getString(R.string.backend_anon_key), app.getString(R.string.google_web_client_id))
        backend.reset()
        // The settings store outlives a test's app: start signed out, on Free, past the onboarding.
        settle { app.preferences.clearAllEntries(); app.preferences.dataStore.edit { it[AppPreferences.FIRST_LAUNCH_KEY] = false } }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        screen = Screen(activity)
    }

    private fun showPaywall() {
        vm = ViewModelProvider(activity)[PaywallViewModel::class.java]
        activity.setContent { PaywallScreen(vm, onClose = {}) }
    }

    @After
    fun tearDown() {
        LocalPlayBilling.sheet = LocalPlayBilling.unpaid
        LocalPlayBilling.purchases.clear()
    }

    /** Test code only: a Play purchase sheet that completes the purchase as paid, with a token this Play issued. */
    private val paidSheet = LocalPlayBilling.Sheet { activity, productId, listener ->
        val token = "play-" + UUID.randomUUID()
        val json = JSONObject().put("orderId", "GPA.local-" + token.takeLast(8)).put("packageName", activity.packageName)
            .put("productId", productId).put("purchaseTime", System.currentTimeMillis())
            .put("purchaseState", 0).put("purchaseToken", token).put("quantity", 1)
            .put("autoRenewing", true).put("acknowledged", false)
        val purchase = Purchase(json.toString(), "")
        LocalPlayBilling.purchases[token] = purchase
        listener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(), mutableListOf(purchase))
    }

    private fun waitFor(what: String, check: () -> Boolean) = runBlocking {
        val done = withTimeoutOrNull(15_000) {
            while (!check()) {
                // Main-thread delays (the view model's) run as the looper's clock moves on.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                delay(20)
            }
        }
        checkNotNull(done) { "No $what: ${screen.text()} ${vm.error.value} ${backend.calls}" }
    }

    private fun onScreen(text: String) = waitFor(text) { screen.text().any { it.contains(text) } }

    private fun signInWithGooglePlay() {
        screen.click("Google Play")
        screen.click("Subscribe to Pro")
        onScreen("STEP 1 OF 2")
        screen.click("Continue with Google")
        waitFor("signed in") { vm.isSignedIn.value }
    }

    @Test
    fun plansShowThePlayPricesForEachCycle() {
        showPaywall()
        onScreen("₱149.00")
        assertTrue(screen.text().any { it.contains("Max") && it.contains("₱299.00") || it.contains("₱299.00") })
        screen.click("Annual")
        onScreen("₱1,490.00")
        onScreen("₱2,990.00")
        assertTrue(screen.text().contains("You're on Free: your daily ledger, the latest 30 days"))
    }

    @Test
    fun signingInExchangesTheGoogleTokenThenOpensTheCheckoutLink() {
        showPaywall()
        screen.click("PayPal")
        screen.click("Max")
        screen.click("Subscribe to Max")
        onScreen("Sign in with Google")
        screen.click("Continue with Google")
        waitFor("signed in") { vm.isSignedIn.value }
        assertTrue(backend.calls.contains("POST /auth/v1/token"))
        val session = runBlocking { app.preferences.settings.first() }!!
        assertTrue(session.accessToken.startsWith("at-"))
        // The remembered plan resumes: the backend's PayPal checkout page opens.
        var opened: Intent? = null
        waitFor("checkout") { shadowOf(app).nextStartedActivity?.also { opened = it } != null }
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        assertTrue(opened!!.dataString!!.startsWith(backend.url + "/checkout/"))
        waitFor("return pending") { runBlocking { app.preferences.paypalReturnPending.first() } }
    }

    @Test
    fun subscribingThroughGooglePlayFromTheShellsPlansLeavesTheUserOnFree() {
        // Play's sheet opens (over the activity that the plans dialog's context wraps) and is closed unpaid.
        val sheets = mutableListOf<String>()
        LocalPlayBilling.sheet = LocalPlayBilling.Sheet { a, product, l -> sheets += product; LocalPlayBilling.unpaid.open(a, product, l) }
        screen.click("Advisor")
        screen.await("View Pro & Max plans")
        screen.click("View Pro & Max plans")
        screen.await("Google Play")
        vm = ViewModelProvider(activity)[PaywallViewModel::class.java]
        signInWithGooglePlay()
        waitFor("Play's sheet") { sheets.isNotEmpty() && !vm.isLoading.value }
        assertEquals(listOf("obrotec_pro"), sheets)
        assertTrue(screen.await("You're on Free: your daily ledger, the latest 30 days").none { it.startsWith("Unable to launch") })
        assertTrue(backend.calls.none { it.contains("google_play_verify") })
        // A refresh on Free says that no plan was found, with no "Try again".
        screen.click("Refresh membership")
        val shown = screen.await("No active membership found.")
        assertTrue(shown.toString(), "No active membership found." in shown && "Try again" !in shown && "Membership refreshed." !in shown)
    }

    @Test
    fun aPaidPlayPurchaseIsVerifiedAndUnlocksTheFullHistory() = runBlocking {
        val entries = ((app.generatedComponent() as SingletonComponentImpl).singletonProvider19.get()) as EntryRepository
        val now = System.currentTimeMillis()
        entries.insert("2026-01-02", "09:30", "Rice", 5_000L, EntryType.NEED, now)
        entries.insert("2025-11-01", "10:00", "Shoes", 90_000L, EntryType.WANT, now - 31L * 24 * 3600 * 1000)
        assertEquals(listOf("Rice"), entries.observeEntries().first().map { it.item })

        LocalPlayBilling.sheet = paidSheet
        showPaywall()
        signInWithGooglePlay()
        onScreen("You're on Pro")
        assertTrue(backend.calls.contains("POST /functions/v1/google_play_verify"))
        assertEquals(listOf("Rice", "Shoes"), entries.observeEntries().first().map { it.item }.sorted())
    }

    @Test
    fun restoreWithNothingBoughtSaysSo() {
        showPaywall()
        screen.click("Restore purchases")
        onScreen("No active Google Play subscriptions found.")
    }
}
