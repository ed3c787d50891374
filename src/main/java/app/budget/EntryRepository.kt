package app.budget

import app.data.dao.EntryDao
import app.entitlement.EntitlementRepository
import app.advisor.Entitlement
import com.obrotec.app.data.model.Entry
import com.obrotec.app.data.model.EntryType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class EntryRepository(
    val database: EntryDao,
    val entitlements: EntitlementRepository,
) {

    /**
     * Emits again whenever either the entry list or the entitlement state changes.
     */
    fun observeEntries(): Flow<List<Entry>> = database.observeAll()
        .combine(entitlements.stateFlow) { entries, entitlement ->
            filterFromDate(entries, entitlement)
        }

    // Drops entries older than the entitlement's grace end, if there is one.
    fun filterFromDate(entries: List<Entry>, entitlement: Entitlement): List<Entry> {
        // The grace end is taken from the current time. Entries dated exactly at it are kept.
        val filterStart = entitlement.graceEnd(System.currentTimeMillis()) ?: return entries
        return entries.filter { it.dateUtc >= filterStart }
    }

    /** Stores a purchase made at [createdAt] and returns its new id. */
    suspend fun insert(date: String, time: String, item: String, costCents: Long, type: EntryType, createdAt: Long): Long =
        database.insert(Entry(dateUtc = createdAt, date = date, time = time, item = item, costCents = costCents, type = type))

}
