package com.obrotec.app

import app.budget.BudgetRepository
import app.entitlement.SyncManager
import app.preferences.AppPreferences
import app.reminder.ReminderScheduler
import kotlinx.coroutines.flow.first

/**
 * The work of each start: today's budget row from the global daily budget, the daily reminder
 * scheduled again while it is on, and the delayed entitlement sync after a PayPal return.
 */
internal suspend fun runStartup(
    dailyBudgetRepository: BudgetRepository,
    reminders: ReminderScheduler,
    preferences: AppPreferences,
    entitlementSync: SyncManager,
) {
    dailyBudgetRepository.ensureToday()
    if (preferences.reminderEnabledFlow.first()) {
        ReminderScheduler.schedule(reminders.context, preferences.reminderHourFlow.first())
    }
    entitlementSync.scheduleDelayedSync()
}
