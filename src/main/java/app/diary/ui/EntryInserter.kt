/*
 * Stores a new purchase entry dated from one timestamp, counts it against the free quota when the
 * subscription is not active for the given limit, clears the input drafts, then sends the stored
 * entry with its display flags on the event channel and refreshes widgets.
 */
package app.diary.ui

import androidx.glance.appwidget.updateAll
import app.preferences.quotaFlow
import app.preferences.saveQuota
import app.ui2.rollOverQuota
import app.widget.WidgetUpdater
import com.obrotec.app.data.model.Entry
import com.obrotec.app.data.model.EntryType
import kotlinx.coroutines.flow.first
import java.util.Date

suspend fun PurchaseLogViewModel.insertEntry(
    timestamp: Long,
    formattedDate: java.text.SimpleDateFormat,
    formattedTime: java.text.SimpleDateFormat,
    item: String,
    cost: Long,
    type: EntryType,
    limit: Long,
    isPinned: Boolean,
    isLocked: Boolean,
    isFavorite: Boolean,
    emojiIndex: Int,
) {
    val newEntry = Entry(
        id = 0L,
        dateUtc = timestamp,
        date = formattedDate.format(Date(timestamp)),
        time = formattedTime.format(Date(timestamp)),
        item = item,
        costCents = cost,
        type = type,
    )
    val insertedId = entries.database.insert(newEntry)

    val sub = subscription.value
    val freeLimitReached = !sub.isActive(limit)
    if (freeLimitReached) {
        // Count the new entry against the free quota
        val period = preferences.quotaFlow
        var quota = period.first()
        quota = rollOverQuota(quota, today())
        quota = rollOverQuota(quota, today())
        // Each insert made without an active subscription adds one log, so a count of 3 is saved
        // as 4.
        val updatedQuota = quota.copy(logsCreated = quota.logsCreated + 1)
        preferences.saveQuota(updatedQuota)
    }

    itemDraft.value = ""
    costDraft.value = ""
    selectedType.value = null
    submitting = false

    val insertedEntry = newEntry.copy(id = insertedId)
    val appFlags = SealedState(isPinned, isLocked, isFavorite, emojiIndex, insertedEntry)
    // trySend does not suspend, and its result is not checked.
    eventChannel.trySend(appFlags)
    // Widget refresh failures are ignored
    context.also { runCatching { WidgetUpdater().updateAll(it) } }
}
