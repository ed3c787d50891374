package app.preferences

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit as editPreferences
import app.advisor.QuotaState
import app.settings.PreferenceMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

// The settings the Log screen reads, each through PreferenceMapper's projection of its key.
@Suppress("UNCHECKED_CAST")
private fun <T> AppPreferences.mapped(kind: Int): Flow<T> =
    flow { dataStore.data.collect(PreferenceMapper(this as FlowCollector<Any?>, kind)) }

/** The free log quota (day, logs created, carried, bonus, ads watched). */
val AppPreferences.quotaFlow: Flow<QuotaState> get() = mapped(24)
val AppPreferences.budgetPeriod: Flow<QuotaState> get() = quotaFlow

/** The spending goal chosen in onboarding ("track" until set). */
val AppPreferences.categoryFlow: Flow<String> get() = mapped(14)

/** The backup nudge: auto backup on, and whether the nudge was seen. */
val AppPreferences.promptEnabledFlow: Flow<Boolean> get() = mapped(20)
val AppPreferences.promptSeenFlow: Flow<Boolean> get() = mapped(19)

/** Strict mode: an entry over the daily budget can't be saved anyway. */
val STRICT_MODE_KEY = booleanPreferencesKey("strict_mode")
val AppPreferences.strictModeFlow: Flow<Boolean> get() = dataStore.data.map { it[STRICT_MODE_KEY] ?: false }

suspend fun AppPreferences.updateState(quota: QuotaState) {
    dataStore.edit(SaveQuota(quota, null))
}

suspend fun AppPreferences.saveQuota(quota: QuotaState) = updateState(quota)

suspend fun AppPreferences.setTrueFlag() {
    dataStore.edit(SetTrueFlagAction(2, null))
}

suspend fun AppPreferences.setBooleanFlag(value: Boolean) {
    dataStore.edit(SetBooleanFlagAction(value, null))
}

/** Sets the global daily budget, or removes it with null. */
suspend fun AppPreferences.setDailyBudgetCents(cents: Long?) {
    dataStore.editPreferences { if (cents == null) it.remove(AppPreferences.DAILY_BUDGET_CENTS_KEY) else it[AppPreferences.DAILY_BUDGET_CENTS_KEY] = cents }
}
