/*
 * Acts as a two-argument suspend function whose behaviour is picked by implId. IDs 0 to 2 pass an
 * entry list and an entitlement to EntryRepository.filterFromDate. Any other id turns an
 * entitlement and a quota state into a BudgetSnapshot, or into null while the entitlement is
 * active.
 */
package app.budget

import app.advisor.Entitlement
import app.advisor.QuotaState
import app.settings3.BudgetSnapshot
import app.ui2.QuotaCalculator
import com.obrotec.app.data.model.Entry
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BudgetSnapshotLambda(
    val arg0: Any,
    val implId: Int,
) : suspend (Any?, Any?) -> Any? {
    override suspend fun invoke(p0: Any?, p1: Any?): Any? {
        return when (implId) {
            0, 1, 2 -> {
                @Suppress("UNCHECKED_CAST")
                val entries = p0 as List<Entry>
                val entitlement = p1 as Entitlement
                (arg0 as EntryRepository).filterFromDate(entries, entitlement)
            }

            else -> {
                val state = p0 as Entitlement
                val quota = p1 as QuotaState
                // An active entitlement right now returns null, so no snapshot is produced.
                if (state.isActive(System.currentTimeMillis())) {
                    null
                } else {
                    // The day key uses the device's default time zone and locale, and the quota
                    // usage for today is counted against it.
                    val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    val today = formatter.format(Date())
                    val usage = QuotaCalculator.computeUsed(quota, today)
                    BudgetSnapshot(
                        todayUsed = usage,
                        carriedLogs = quota.carriedLogs,
                        bonusLogs = quota.bonusLogs,
                        adsWatchedToday = quota.adsWatched,
                    )
                }
            }
        }
    }
}
