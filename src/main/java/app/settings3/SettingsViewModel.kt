/*
 * Backs the settings screen by exposing each stored preference as a StateFlow with a fixed
 * starting value and turning each user action into a coroutine in viewModelScope, so writes never
 * block the caller. Progress and message state for purchase restore, export and backup restore
 * live in MutableStateFlows, each paired with a read-only view that the screen observes. Longer
 * jobs such as backup, restore, membership refresh and permission results go to helper objects and
 * functions that receive the view model itself, so they can reach its dependencies and flows.
 * Every launched coroutine is cancelled when the view model is cleared.
 */
package app.settings3

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.advisor.Entitlement
import app.advisor.FontScaleStep
import app.advisor.AdvisorTheme
import app.backup.BackupCleaner
import app.billing.BillingClientWrapper
import app.billing.BillingManager
import app.budget.BudgetRepository
import app.budget.EntryRepository
import app.preferences.AppPreferences
import app.preferences.autoBackupEnabled
import app.preferences.availableUpdate
import app.preferences.backupFolderUri
import app.preferences.crashReportsEnabled
import app.preferences.lastBackupAt
import app.preferences.spendingGoal
import app.preferences.setSoundEnabled
import app.preferences.setSpendingGoal
import app.press.HapticFeedbackHelper
import app.reminder.ReminderScheduler
import auth.AuthState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SettingsViewModel(
    val preferences: AppPreferences,
    val entryRepository: EntryRepository,
    val dailyBudgetRepository: BudgetRepository,
    val billingController: BillingClientWrapper,
    val backupService: BackupCleaner,
    val updateChecker: ReminderScheduler,
    val appContext: Context
) : ViewModel() {
    /**
     * Every preference-backed flow here follows the same pattern: the given value shows until the
     * store first emits, and upstream collection stops 5000 ms after the last collector leaves, so
     * a quick rotation keeps the same subscription.
     */
    val currencySymbol = preferences.currencySymbolFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "\u20b1")
    val currencyCode = preferences.currencyCodeFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "PHP")
    val theme = preferences.themeIdFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), AdvisorTheme.MARKET_LIGHT)
    val textSize = preferences.fontScaleStepFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), FontScaleStep.DEFAULT)
    val soundEnabled = preferences.sfxEnabledFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    val reminderHour = preferences.reminderHourFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 20)
    val hapticsEnabled = preferences.hapticsEnabledFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)
    val appLockEnabled = preferences.crashReportsEnabled.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)
    val feedbackLevel = preferences.reducedMotionFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    val entitlement = preferences.entitlementFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), Entitlement.DEFAULT)
    val spendingGoal = preferences.spendingGoal.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "track")
    /**
     * loadingState gates restorePurchases, and isRestoring is the read-only view of it.
     */
    val loadingState = MutableStateFlow(false)
    val isRestoring = loadingState.asStateFlow()
    /**
     * errorMessageState holds the outcome text of the last purchase restore, and null means there
     * is nothing to show.
     */
    val errorMessageState = MutableStateFlow<String?>(null)
    val purchaseMessage = errorMessageState.asStateFlow()
    /** The signed-in account the subscription section shows. */
    val authState = preferences.settings.map { AuthState(it != null, it?.email) }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), AuthState(false, null))
    /**
     * combine emits only after all three sources have emitted once, so this stays null until then.
     * Callers must handle null.
     */
    // The daily free logs snapshot (dailyLogs) stays out while BudgetSnapshotLambda does not build:
    // val resolvedTheme = combine(colorScheme, q_2(preferences.themeOverride, 7, this), BudgetSnapshotLambda(this, null)).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    val remindersEnabled = preferences.reminderEnabledFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    /**
     * Starts as null before the stored folder is read, so readers must treat null as not yet
     * known.
     */
    val backupFolderUri = preferences.backupFolderUri.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val autoBackupEnabled = preferences.autoBackupEnabled.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    /** How often the automatic backup runs (AutoBackupScheduler's period). */
    val backupFrequency = MutableStateFlow("Every 6 hours").asStateFlow()
    /**
     * 0L is only the placeholder until the stored timestamp is read.
     */
    val lastBackupTime = preferences.lastBackupAt.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0L)

    val exportingState = MutableStateFlow(false)
    val exporting = exportingState.asStateFlow()
    val exportErrorState = MutableStateFlow<String?>(null)
    val backupStatus = exportErrorState.asStateFlow()

    val availableUpdate = preferences.availableUpdate.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Returns at once while the reminder change runs in the coroutine, so reading remindersEnabled
     * right after may still give the old value.
     */
    fun setNotificationsEnabled(context: Context, isEnabled: Boolean) {
        viewModelScope.launch { dailyReminder(isEnabled, context) }
    }

    val restoringState = MutableStateFlow(false)
    val restoring = restoringState.asStateFlow()
    val restoreErrorState = MutableStateFlow<String?>(null)
    val restoreError = restoreErrorState.asStateFlow()

    /**
     * Both results go through a UriPermissionCallback built per call and invoked immediately, and
     * the two paths differ only in the integer argument.
     */
    fun onNotificationPermissionResult(context: Context, granted: Boolean) = UriPermissionCallback(this, context, 1)(granted)
    fun onBackupFolderPicked(context: Context, uri: Uri?) = UriPermissionCallback(this, context, 0)(uri)
    fun setReminderHour(context: Context, hour: Int) { viewModelScope.launch { reminderHour(hour, context) } }
    /**
     * These helpers receive the view model itself so they can use its services and flows, and each
     * call starts a fresh coroutine.
     */
    fun backupNow() { viewModelScope.launch { backupCoroutine(this@SettingsViewModel) } }
    fun setAutoBackupEnabled(enabled: Boolean) { viewModelScope.launch { AutoBackupScheduler(this@SettingsViewModel, enabled)(this) } }
    fun restoreBackup(uri: Uri) { viewModelScope.launch { BackupRestorer(this@SettingsViewModel, uri)(this) } }
    /**
     * The haptic fires synchronously before the clear is launched, so the feedback comes even
     * though clearData runs later, and passing null skips it.
     */
    fun resetAllData(haptics: HapticFeedbackHelper? = null) {
        haptics?.performViewHaptic(4, 4)
        viewModelScope.launch { clearData() }
    }
    /** Signs out (SessionManager's restorePurchases is its sign-out): the session ends on the backend, then the stored session, PayPal return mark and plan are cleared. */
    fun signOut() { viewModelScope.launch { (billingController as BillingManager).auth.restorePurchases() } }
    /**
     * The refresher gets both the view model and the launching scope, so any work it starts stays
     * tied to viewModelScope.
     */
    fun refreshMembership() { viewModelScope.launch { MembershipRefresher(this@SettingsViewModel)(this) } }
    /** Restores Google Play purchases; the outcome (e.g. nothing to restore) goes to purchaseMessage. */
    fun restorePurchases() {
        // Returns early while a restore is running, and because the flag is set before launch,
        // repeated taps on the main thread start only one restore.
        if (loadingState.value) return
        loadingState.value = true
        // Clearing first keeps a message from an earlier restore from showing while this one runs.
        errorMessageState.value = null
        viewModelScope.launch {
            // finally resets loadingState even if restorePurchases throws, so the guard above
            // cannot stay stuck, and the message is written only on a normal return.
            try { errorMessageState.value = billingController.restorePurchases().message } finally { loadingState.value = false }
        }
    }
    fun checkForUpdates() { viewModelScope.launch { updateCheckCoroutine(this@SettingsViewModel) } }
    /**
     * Each remaining setter launches one preference write and returns without waiting, so the
     * matching flow above changes only after the store emits the new value.
     */
    fun setCrashReportsEnabled(enabled: Boolean) { viewModelScope.launch { sentryOptIn(enabled) } }
    fun setCurrency(symbol: String, code: String) { viewModelScope.launch { setStringPair(symbol, code) } }
    fun setSoundEnabled(enabled: Boolean) { viewModelScope.launch { preferences.setSoundEnabled(enabled) } }
    fun setHapticsEnabled(enabled: Boolean) { viewModelScope.launch { setBoolean(enabled) } }
    fun setReducedMotion(enabled: Boolean) { viewModelScope.launch { setFlag(enabled) } }
    fun setSpendingGoal(goal: String) { viewModelScope.launch { preferences.setSpendingGoal(goal) } }
}
