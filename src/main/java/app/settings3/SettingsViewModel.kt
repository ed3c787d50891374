package app.settings3

import U5.a0_2
import U5.q_2
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.advisor.Entitlement
import app.advisor.FontScaleStep
import app.advisor.ThemeId
import app.backup.BackupCleaner
import app.billing.BillingClientWrapper
import app.budget.BudgetRepository
import app.budget.BudgetSnapshotLambda
import app.budget.EntryRepository
import app.preferences.AppPreferences
import app.reminder.ReminderScheduler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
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
     * Each flow below is kept in viewModelScope, so it ends when the ViewModel is cleared. The
     * third argument is what collectors read before the preference first emits, e.g. "PHP" for the
     * currency code.
     */
    val currencySymbol = preferences.currencySymbol.stateIn(viewModelScope, a0_2.a(2), "\u20b1")
    val currencyCode = preferences.currencyCode.stateIn(viewModelScope, a0_2.a(2), "PHP")
    val theme = preferences.theme.stateIn(viewModelScope, a0_2.a(2), ThemeId.MARKET_LIGHT)
    val fontScale = preferences.fontScale.stateIn(viewModelScope, a0_2.a(2), FontScaleStep.DEFAULT)
    val hideAmounts = preferences.hideAmounts.stateIn(viewModelScope, a0_2.a(2), false)
    val historyLimit = preferences.historyLimit.stateIn(viewModelScope, a0_2.a(2), 20)
    val showCharts = preferences.showCharts.stateIn(viewModelScope, a0_2.a(2), true)
    val showCategories = preferences.showCategories.stateIn(viewModelScope, a0_2.a(2), true)
    val compactMode = preferences.compactMode.stateIn(viewModelScope, a0_2.a(2), false)
    val colorScheme = preferences.colorScheme.stateIn(viewModelScope, a0_2.a(2), Entitlement.DEFAULT)
    val defaultScreen = preferences.defaultScreen.stateIn(viewModelScope, a0_2.a(2), "track")
    /**
     * Only the ViewModel should write to the underscore-prefixed flows. The UI reads the
     * asStateFlow views, which always show the same current value.
     */
    val _loadingState = MutableStateFlow(false)
    val loading = _loadingState.asStateFlow()
    val _errorMessageState = MutableStateFlow<String?>(null)
    val errorMessage = _errorMessageState.asStateFlow()
    /**
     * combine emits only after all three sources have emitted once, so this stays null until then.
     * Callers must handle null.
     */
    val resolvedTheme = combine(colorScheme, q_2(preferences.themeOverride, 7, this), BudgetSnapshotLambda(this, null)).stateIn(viewModelScope, a0_2.a(2), null)
    val isBudgetEnabled = preferences.isBudgetEnabled.stateIn(viewModelScope, a0_2.a(2), true)
    val accountName = preferences.accountName.stateIn(viewModelScope, a0_2.a(2), null)

    val isBackupEnabled = preferences.isBackupEnabled.stateIn(viewModelScope, a0_2.a(2), false)
    /**
     * 0L stands in until the stored backup time loads.
     */
    val lastBackupTime = preferences.lastBackupTime.stateIn(viewModelScope, a0_2.a(2), 0L)

    val _exportingState = MutableStateFlow(false)
    val exporting = _exportingState.asStateFlow()
    val _exportErrorState = MutableStateFlow<String?>(null)
    val exportError = _exportErrorState.asStateFlow()

    /**
     * null until the stored reminder time loads.
     */
    val reminderTime = preferences.reminderTime.stateIn(viewModelScope, a0_2.a(2), null)

    /**
     * Returns at once without waiting for the backup. The work is cancelled if the ViewModel is
     * cleared first.
     */
    fun runBackup(context: Context, isEnabled: Boolean) {
        viewModelScope.launch(block = DailyReminderCoroutine(this, isEnabled, context, null))
    }

    val _restoringState = MutableStateFlow(false)
    val restoring = _restoringState.asStateFlow()
    val _restoreErrorState = MutableStateFlow<String?>(null)
    val restoreError = _restoreErrorState.asStateFlow()

}
