/*
 * Saves a clamped reminder hour and reschedules the reminder only when reminders are enabled.
 */
package app.settings3

import android.content.Context
import app.preferences.setReminderHour
import app.reminder.ReminderScheduler
import kotlinx.coroutines.flow.first

internal suspend fun SettingsViewModel.reminderHour(hour: Int, context: Context) {
        // Clamping maps 27 to 23 and -1 to 0, before saving and scheduling.
        preferences.setReminderHour(hour.coerceIn(0, 23))
        val enabled = preferences.reminderEnabledFlow.first()
        if (enabled) ReminderScheduler.schedule(context, hour.coerceIn(0, 23))
}
