/*
 * Renders the paywall from PaywallViewModel's StateFlows: the plan choice (Pro or Max, held
 * locally), the billing cycle and the payment provider. Play prices come from BillingManager when
 * billing is one. While the screen is composed it registers the current Activity with that
 * manager, and it runs paymentSync on every resume. Subscribe, try again, restore and refresh all
 * go through the view model, and their results land in its error state, which the message area
 * shows. A signed-out user with a waiting plan also sees the Google sign-in step.
 */
package app.paywall

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.viewModelScope
import app.billing.BillingManager
import app.billing.FailureResult
import app.billing.PaymentProvider
import app.billing.SubscriptionPeriod
import app.billing.SuccessResult
import app.preferences.AppPreferences
import app.press.LocalPalette
import app.press.TextStyles
import app.ui2.OptionChip
import app.ui2.PrimaryButton
import app.ui2.SectionLabel
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The paywall: the plans with their Play prices, the billing cycle and payment provider, Step 1 of
 * 2 (Google sign-in) when a plan waits for it, subscribe, try again, restore purchases and refresh
 * membership.
 */
@Composable
fun PaywallScreen(viewModel: PaywallViewModel, onClose: () -> Unit) {
    val palette = LocalPalette.current
    val context = LocalContext.current
    // This is null when billing is not a BillingManager. In that case the prices stay "…" and no
    // activity is registered.
    val play = viewModel.billing as? BillingManager
    // Play's purchase sheet opens over the current activity, which a dialog's context wraps.
    DisposableEffect(play, context) {
        // Follows ContextWrapper.baseContext links from the composition's context until it finds
        // an Activity, and stores null if there is none. The WeakReference means the manager does
        // not keep that activity reachable.
        play?.activityRef = generateSequence(context) { (it as? ContextWrapper)?.baseContext }.firstNotNullOfOrNull { it as? Activity }?.let { WeakReference(it) }
        // Cleared when the screen leaves and before the effect reruns for a new context.
        onDispose { play?.activityRef = null }
    }
    // Back from a provider's checkout page: sync the entitlement while the return is pending.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { viewModel.viewModelScope.launch { viewModel.paymentSync() } }
    val hasPro by viewModel.hasPro.collectAsState()
    val hasMax by viewModel.hasMax.collectAsState()
    val signedIn by viewModel.isSignedIn.collectAsState()
    val loading by viewModel.isLoading.collectAsState()
    val result by viewModel.error.collectAsState()
    val waitingPlan by viewModel.planStatus.collectAsState()
    val cycle by viewModel.cycle.collectAsState()
    val provider by viewModel.provider.collectAsState()
    val annual = cycle == SubscriptionPeriod.ANNUAL
    // A remembered flow holding null, so collectAsState always has a flow to collect when play is
    // null.
    val none = remember { MutableStateFlow<String?>(null) }
    // The cycle picks which flow is collected. For example, Annual with Pro selects
    // proAnnualPriceFlow, and switching the cycle swaps the collected flow.
    val proPrice by ((if (annual) play?.proAnnualPriceFlow else play?.proPriceFlow) ?: none).collectAsState()
    val maxPrice by ((if (annual) play?.maxAnnualPriceFlow else play?.maxPriceFlow) ?: none).collectAsState()
    // The Pro/Max choice is not saved. It resets to Pro when this composable leaves composition.
    var max by remember { mutableStateOf(false) }
    // "Try again" repeats a subscribe, so it shows only under a subscribe's message.
    var subscribing by remember { mutableStateOf(false) }
    // Sets subscribing before calling the view model, so the message that results is followed by
    // Try again.
    val subscribe = { subscribing = true; if (max) viewModel.subscribeMax() else viewModel.subscribePro() }

    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(22.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        SectionLabel("PLANS", color = palette.accent)
        Text(
            when {
                // hasMax is checked before hasPro, so a user with both sees Max.
                hasMax -> "You're on Max"
                hasPro -> "You're on Pro"
                else -> "You're on Free: your daily ledger, the latest 30 days"
            },
            color = palette.textPrimary, style = TextStyles.headline,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OptionChip("Monthly", !annual, palette.accent, compact = true) { viewModel.setCycle(SubscriptionPeriod.MONTHLY) }
            OptionChip("Annual", annual, palette.accent, compact = true) { viewModel.setCycle(SubscriptionPeriod.ANNUAL) }
        }
        OptionChip("Pro", !max, palette.accent, Modifier.fillMaxWidth(), caption = "Scan & keep every purchase · ${proPrice ?: "…"}") { max = false }
        OptionChip("Max", max, palette.accent, Modifier.fillMaxWidth(), caption = "Guidance before you spend · ${maxPrice ?: "…"}") { max = true }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OptionChip("Google Play", provider == PaymentProvider.GOOGLE_PLAY, palette.accent, compact = true) { viewModel.setProvider(PaymentProvider.GOOGLE_PLAY) }
            // PayPal appears only when enabled. Google Play and PayMongo are always offered.
            if (viewModel.isPayPalEnabled) {
                OptionChip("PayPal", provider == PaymentProvider.PAYPAL, palette.accent, compact = true) { viewModel.setProvider(PaymentProvider.PAYPAL) }
            }
            OptionChip("PayMongo", provider == PaymentProvider.PAYMONGO, palette.accent, compact = true) { viewModel.setProvider(PaymentProvider.PAYMONGO) }
        }
        // Disabled while loading so a second tap can't start another subscribe.
        PrimaryButton(onClick = subscribe, modifier = Modifier.fillMaxWidth(), enabled = !loading, text = if (max) "Subscribe to Max" else "Subscribe to Pro")
        // Step 1 of 2: a plan picked while signed out waits for Google sign-in.
        if (waitingPlan && !signedIn) {
            SectionLabel("STEP 1 OF 2", color = palette.accent)
            Text("Sign in with Google", color = palette.textPrimary, style = TextStyles.headline)
            Text("Sign in to start checkout. Free use never needs an account.", color = palette.textSecondary, style = TextStyles.body)
            // Remembered on viewModel and context, so recomposition keeps the same action object.
            PrimaryButton(
                onClick = remember(viewModel, context) { GoogleSignInAction(viewModel, context) },
                modifier = Modifier.fillMaxWidth(), enabled = !loading,
                text = if (loading) "Signing in…" else "Continue with Google",
            )
            TextButton(onClick = PaywallActionLambda(viewModel, 1), enabled = !loading) { Text("Not now", color = palette.textSecondary) }
        }
        // The message area shows only when the current result has a non-null message.
        result?.message?.let { message ->
            Text(message, color = palette.accent, style = TextStyles.caption)
            // Clears the error first so the old message goes away before the repeated subscribe
            // reports.
            if (subscribing) TextButton(onClick = { viewModel.clearError(); subscribe() }, enabled = !loading) { TryAgainButtonContent(palette.accent) }
        }
        // Resets subscribing so that a message from restore does not show Try again.
        TextButton(onClick = { subscribing = false; PaywallActionLambda(viewModel, 0)() }, enabled = !loading) { Text("Restore purchases", color = palette.textPrimary) }
        TextButton(
            onClick = {
                subscribing = false
                viewModel.viewModelScope.launch {
                    // refresh's own result is kept and may be shown unchanged below.
                    val refreshed = viewModel.billing.refresh()
                    // As Settings' MembershipRefresher: a refresh that finds no active plan says so.
                    val active = (viewModel.payPalReturn as AppPreferences).entitlementFlow.first().isActive(System.currentTimeMillis())
                    // For example, a SuccessResult with no active entitlement at the current
                    // millis becomes "No active membership found.". Any other result is shown
                    // exactly as returned.
                    viewModel.errorState.value = if (refreshed == SuccessResult && !active) FailureResult("No active membership found.") else refreshed
                }
            },
            enabled = !loading,
        ) { Text("Refresh membership", color = palette.textPrimary) }
        // Close stays enabled while loading, unlike the other actions.
        TextButton(onClick = onClose) { Text("Close", color = palette.textSecondary) }
    }
}
