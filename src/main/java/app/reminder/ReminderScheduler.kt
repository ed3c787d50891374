package app.reminder

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.preferences.AppPreferences
import app.preferences.setAvailableUpdate
import app.preferences.setLastUpdateCheckAt
import com.obrotec.app.BuildConfig
import com.obrotec.app.notification.ReminderWorker
import updates.UpdateFeed
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Schedules the daily reminder: one unique periodic work, named and tagged "daily_reminder_work",
 * whose first run is the next time the clock shows the hour.
 */
class ReminderScheduler(val context: Context) {
    /**
     * Asks the release feed for the newest build and stores it as the available update when it is
     * newer than this one (cleared otherwise). Returns false when the feed couldn't be asked.
     */
    suspend fun checkForUpdate(manual: Boolean): Boolean {
        val latest = try {
            UpdateFeed.fetchLatest()
        } catch (e: Exception) {
            return false
        }
        val preferences = AppPreferences(context)
        preferences.setAvailableUpdate(latest?.takeIf { it.versionCode > BuildConfig.VERSION_CODE })
        preferences.setLastUpdateCheckAt(System.currentTimeMillis())
        return true
    }

    companion object {
        const val WORK_NAME = "daily_reminder_work"

        @JvmStatic
        fun schedule(context: Context, hour: Int) {
            val now = Calendar.getInstance()
            val next = (now.clone() as Calendar).apply {
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                if (!after(now)) add(Calendar.DAY_OF_YEAR, 1)
            }
            val request = PeriodicWorkRequestBuilder<ReminderWorker>(1, TimeUnit.DAYS)
                .setInitialDelay(next.timeInMillis - now.timeInMillis, TimeUnit.MILLISECONDS)
                .addTag(WORK_NAME)
                .build()
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.UPDATE, request)
        }
    }
}
