/*
 * Saves the daily reminder toggle, then either cancels the reminder work or schedules it at the
 * stored reminder hour.
 */
package app.settings3

import android.content.Context
import androidx.work.WorkManager
import app.preferences.setDailyReminderEnabled
import app.reminder.ReminderScheduler
import kotlinx.coroutines.flow.first

internal suspend fun SettingsViewModel.dailyReminder(enabled: Boolean, context: Context) {
        preferences.setDailyReminderEnabled(enabled)
        if (!enabled) {
            // Cancels both the unique work by name and any work tagged with it, so no reminder
            // survives.
            WorkManager.getInstance(context).cancelUniqueWork("daily_reminder_work")
            WorkManager.getInstance(context).cancelAllWorkByTag("daily_reminder_work")
            return
        }
        // Takes only the first emission, reading the currently saved hour once.
        val currentHour = preferences.reminderHourFlow.first()
        ReminderScheduler.schedule(context, currentHour)
}
