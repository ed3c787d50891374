/*
 * Drives the paywall: it turns entitlement and sign-in sources into StateFlows and holds the
 * chosen plan, payment provider, billing cycle, loading flag and last purchase result.
 * subscribePro and subscribeMax check sign-in first. A signed-in user goes through runGuarded,
 * then startPayment, then checkoutPro or checkoutMax, which use planIdFor to pick a product id and
 * route through checkoutProvider. A user who is not signed in only has the plan recorded, so
 * subscribeAfterDelay can resume it later. Both entry paths share the _isLoading flag as a guard
 * against overlapping starts.
 */
package app.paywall

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.BillingClientWrapper
import app.billing.BillingManager
import app.billing.FailureResult
import app.billing.PaymentProvider
import app.billing.PaymentRouter
import app.billing.PurchaseResult
import app.billing.PurchaseSuccess
import app.billing.SubscriptionPeriod
import app.entitlement.Preferences
import app.entitlement.SyncManager
import app.entitlement.EntitlementRepository
import app.preferences.AppPreferences
import app.receipt.SupabaseConfig
import signin.SessionManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class PaywallViewModel(
    internal val billing: BillingClientWrapper,
    repository: EntitlementRepository,
    internal val authRepository: SessionManager,
    private val config: SupabaseConfig,
    internal val payPalReturn: Preferences,
    internal val entitlementSync: SyncManager,
    private val checkoutProvider: PaymentRouter
) : ViewModel() {
    /**
     * The as? cast yields null unless billing is a BillingManager, so other wrappers skip the Play
     * connection in init.
     */
    private val googlePlayBilling = billing as? BillingManager
    init {
        // Loads the Play prices the plans show.
        googlePlayBilling?.connectIfNeeded()
    }
    /**
     * Upstream is collected only while observed and kept for 5 s after the last collector leaves;
     * the value reads false until the first emission.
     */
    val hasPro: StateFlow<Boolean> = repository.primaryGate.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)
    val hasMax: StateFlow<Boolean> = repository.secondaryGate.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)
    val isSignedIn: StateFlow<Boolean> = authRepository.tokenCache.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    /**
     * Null means storeSettings has not emitted yet; after that it is true whenever storeSettings
     * is non-null.
     */
    val isLoggedIn: StateFlow<Boolean?> = authRepository.storeSettings.map { it != null }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Blank config ids fall back to fixed defaults, e.g. a blank proMonthlyProductId gives
     * "pro_monthly".
     */
    private val proMonthlyId = config.proMonthlyProductId.ifBlank { "pro_monthly" }
    private val maxMonthlyId = config.maxMonthlyProductId.ifBlank { "max_monthly" }
    private val proAnnualId = config.proAnnualProductId.ifBlank { "pro_annual" }
    private val maxAnnualId = config.maxAnnualProductId.ifBlank { "max_annual" }

    private val _isLoading = MutableStateFlow(false)
    /**
     * Gives internal callers the mutable flow, so their writes also drive the guard in runGuarded
     * and subscribeAfterDelay.
     */
    internal val isLoadingState get() = _isLoading
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Holds the last uncleared purchase result; startPayment stores successes here as well as
     * failures.
     */
    private val _error = MutableStateFlow<PurchaseResult?>(null)
    val error: StateFlow<PurchaseResult?> = _error.asStateFlow()

    /**
     * Set to ProSubscribe or MaxSubscribe only when the user picks a plan while not signed in;
     * None means nothing to resume.
     */
    private val _selectedPlan = MutableStateFlow(SubscriptionState.None)
    internal val selectedPlanState get() = _selectedPlan
    val selectedPlan: StateFlow<SubscriptionState> = _selectedPlan.asStateFlow()

    private val _provider = MutableStateFlow(
        if (checkoutProvider.isPayPalEnabled()) PaymentProvider.PAYPAL else PaymentProvider.PAYMONGO
    )
    val provider: StateFlow<PaymentProvider> = _provider.asStateFlow()

    private val _cycle = MutableStateFlow(SubscriptionPeriod.MONTHLY)
    val cycle: StateFlow<SubscriptionPeriod?> = _cycle.asStateFlow()
    val isPayPalEnabled: Boolean = checkoutProvider.isPayPalEnabled()
    /**
     * Only the monthly ids of checkoutProvider.config are checked; annual ids do not affect this
     * flag.
     */
    val hasCustomPrices: Boolean = run {
        val cfg = checkoutProvider.config
        cfg.isConfigured && (cfg.proMonthlyProductId.isNotBlank() || cfg.maxMonthlyProductId.isNotBlank())
    }
    private val _checkoutState = MutableStateFlow(SyncState.Idle)
    val checkoutState: MutableStateFlow<SyncState> = _checkoutState
    internal val errorState get() = _error
    val planStatus: StateFlow<Boolean> = _selectedPlan.map { it != SubscriptionState.None }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * This class only sets it to false, after a successful start.
     */
    var isCheckoutInProgress: Boolean = false

    var pendingSubscribe: SubscriptionState? = null

    /**
     * Leaves the error, loading flag, provider and cycle untouched.
     */
    fun reset() {
        _selectedPlan.value = SubscriptionState.None
        pendingSubscribe = null
    }

    fun clearError() {
        _error.value = null
    }

    /**
     * Changing the cycle or provider drops any stale result shown from the previous choice.
     */
    fun setCycle(value: SubscriptionPeriod) {
        _cycle.value = value
        clearError()
    }

    fun setProvider(value: PaymentProvider) {
        _provider.value = value
        clearError()
    }

    /**
     * Reads provider and cycle at call time. For example, PAYPAL with ANNUAL calls
     * startSubscription(proAnnualId, ANNUAL), while the other providers call startCheckout.
     */
    internal suspend fun checkoutPro(): PurchaseResult {
        val p = _provider.value
        val c = _cycle.value
        return when (p) {
            PaymentProvider.PAYPAL -> checkoutProvider.providerFor(PaymentProvider.PAYPAL).startSubscription(planIdFor("pro", c), c)
            PaymentProvider.PAYMONGO -> checkoutProvider.providerFor(PaymentProvider.PAYMONGO).startCheckout(planIdFor("pro", c), c)
            PaymentProvider.GOOGLE_PLAY -> checkoutProvider.providerFor(PaymentProvider.GOOGLE_PLAY).startCheckout(planIdFor("pro", c), c)
        }
    }

    /**
     * Uses startCheckout for every provider, e.g. PAYMONGO with MONTHLY passes maxMonthlyId.
     */
    internal suspend fun checkoutMax(): PurchaseResult {
        val p = _provider.value
        val c = _cycle.value
        return when (p) {
            PaymentProvider.PAYPAL -> checkoutProvider.providerFor(PaymentProvider.PAYPAL).startCheckout(planIdFor("max", c), c)
            PaymentProvider.PAYMONGO -> checkoutProvider.providerFor(PaymentProvider.PAYMONGO).startCheckout(planIdFor("max", c), c)
            PaymentProvider.GOOGLE_PLAY -> checkoutProvider.providerFor(PaymentProvider.GOOGLE_PLAY).startCheckout(planIdFor("max", c), c)
        }
    }

    // Ignores new requests while one is already loading.
    internal suspend fun runGuarded(block: suspend () -> PurchaseResult) {
        if (_isLoading.value) return
        _isLoading.value = true
        try {
            startPayment(block)
        } finally {
            // Runs on failure and on cancellation too, so the flag never stays stuck at true.
            _isLoading.value = false
        }
    }

    // Resumes the plan the user picked before signing in.
    suspend fun subscribeAfterDelay() {
        // Shares the flag with runGuarded, so whichever path starts first makes the other return
        // at once.
        if (_isLoading.value) return
        _isLoading.value = true
        try {
            delay(200L)
            // The token is not used, and any failure reading it is swallowed.
            runCatching { authRepository.getCachedToken() }
            // Only a recorded Pro or Max choice starts a payment, and pendingSubscribe stays set
            // unless the start succeeds.
            when (_selectedPlan.value) {
                SubscriptionState.ProSubscribe -> {
                    pendingSubscribe = SubscriptionState.ProSubscribe
                    startPayment { checkoutPro() }
                }
                SubscriptionState.MaxSubscribe -> {
                    pendingSubscribe = SubscriptionState.MaxSubscribe
                    startPayment { checkoutMax() }
                }
                else -> {}
            }
        } finally {
            _isLoading.value = false
        }
    }

    /**
     * Suspends until tokenCache emits its first value; any exception counts as not signed in.
     */
    internal suspend fun awaitSignedIn() = runCatching { authRepository.tokenCache.first() }.getOrDefault(false)

    /**
     * Turns the block's outcome into state. Failures are stored so the plan can be retried, and a
     * success clears the plan and checkout state.
     */
    private suspend fun startPayment(block: suspend () -> PurchaseResult) {
        val result: PurchaseResult = try {
            block()
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation from being reported as a payment failure.
            throw e
        } catch (t: Throwable) {
            FailureResult("Payment couldn't be started. Please try again.")
        }
        if (result !is PurchaseSuccess) {
            _error.value = result
            return
        }
        // Runs after any provider's success; if payPalReturn is not an AppPreferences, the failed
        // cast is swallowed and the reset below still runs.
        runCatching { (payPalReturn as AppPreferences).setPaypalReturnPending(true) }
        isCheckoutInProgress = false
        _checkoutState.value = SyncState.Idle
        _selectedPlan.value = SubscriptionState.None
        pendingSubscribe = null
        // The success result is published through the same flow the UI reads, until clearError
        // resets it.
        _error.value = result
    }


    fun isProviderAvailable(provider: PaymentProvider): Boolean {
        return when (provider) {
            // Checks this class's config, not checkoutProvider.config; PayPal needs both annual
            // ids set.
            PaymentProvider.PAYPAL -> config.proAnnualProductId.isNotBlank() && config.maxAnnualProductId.isNotBlank()
            PaymentProvider.PAYMONGO -> true
            PaymentProvider.GOOGLE_PLAY -> true
        }
    }

    /**
     * Any tier other than "max" maps to a Pro id. For example, ("max", ANNUAL) gives maxAnnualId,
     * ("pro", ANNUAL) gives proAnnualId and ("max", MONTHLY) gives maxMonthlyId.
     */
    private fun planIdFor(tier: String, cycle: SubscriptionPeriod) = when {
        cycle == SubscriptionPeriod.ANNUAL && tier == "max" -> this.maxAnnualId
        cycle == SubscriptionPeriod.ANNUAL -> this.proAnnualId
        tier == "max" -> this.maxMonthlyId
        else -> this.proMonthlyId
    }

    /**
     * A signed-in user gets a guarded checkout; otherwise the choice is recorded for
     * subscribeAfterDelay.
     */
    fun subscribePro() {
        viewModelScope.launch {
            if (awaitSignedIn()) {
                runGuarded { checkoutPro() }
            } else {
                _selectedPlan.value = SubscriptionState.ProSubscribe
            }
        }
    }

    /**
     * Works like subscribePro, but records MaxSubscribe or runs checkoutMax.
     */
    fun subscribeMax() {
        viewModelScope.launch {
            if (awaitSignedIn()) {
                runGuarded { checkoutMax() }
            } else {
                _selectedPlan.value = SubscriptionState.MaxSubscribe
            }
        }
    }
}
