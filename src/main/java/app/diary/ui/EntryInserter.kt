package app.diary.ui

import app.ui2.QuotaRollover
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
        timestamp = timestamp,
        dateString = formattedDate.format(Date(timestamp)),
        timeString = formattedTime.format(Date(timestamp)),
        item = item,
        estimatedCost = cost,
        type = type,
    )
    val insertedId = entries.insert(newEntry)

    val sub = subscription.state.value
    // Only users without an active subscription for this limit have entries counted against the
    // quota.
    val freeLimitReached = !sub.isActive(limit)
    if (freeLimitReached) {
        // Count the new entry against the free quota
        val period = preferences.budgetPeriod
        var quota = period.first()
        // Roll the quota over to today before incrementing, so the new entry is counted in the
        // current period.
        quota = QuotaRollover.rollOver(quota, todayDate())
        quota = QuotaRollover.rollOver(quota, todayDate())
        val updatedQuota = quota.copy(logsCreated = quota.logsCreated + 1)
        preferences.saveQuota(updatedQuota)
    }

    itemDraft.value = ""
    costDraft.value = ""
    selectedType = null
    isClickBlocked = false

    // The stored id comes from the insert; the emitted entry carries it instead of the placeholder
    // 0.
    val insertedEntry = newEntry.copy(id = insertedId)
    val appFlags = SealedState(isPinned, isLocked, isFavorite, emojiIndex, insertedEntry)
    eventChannel.tryEmit(appFlags)
    // Widget refresh failures are ignored
    context?.also { runCatching { WidgetUpdater().runComposition(it) } }
}
