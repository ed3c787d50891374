/*
 * Checks a scanned receipt against a chain of rules and, if all pass, launches a coroutine that
 * saves its lines as entries. Each refusal after the line check sets an Error status. The second
 * overload only updates the item suggestion state.
 */
package app.diary.ui

import androidx.lifecycle.viewModelScope
import app.advisor.LimitedBudget
import app.advisor.ScannedLineItem
import app.advisor.StreakMath
import com.obrotec.app.data.model.EntryType
import com.obrotec.app.data.model.Entry
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal fun SealReceiptHandler(
    vm: PurchaseLogViewModel,
    items: List<ScannedLineItem>,
    receiptDate: Long?
) {
    // Guards against a second seal while one is running; the flag is set just before the save is
    // launched.
    if (vm.sealingReceipt) return
    val lines = items.filter { it.type != null && it.costCents > 0L && !it.name.isBlank() }
    // One bad line refuses the whole receipt with no status. Three items with one blank name leave
    // two lines, so nothing is saved.
    if (lines.size != items.size || lines.isEmpty()) return
    val now = System.currentTimeMillis()
    val subscription = vm.subscription
    val status = vm.status
    if (!subscription.value.hasPaidAccess(now)) {
        status.value = Error("Your Pro or Max membership is required to seal receipt items.")
        return
    }
    val receiptTime = receiptDate ?: now
    // Receipts may be dated up to 30 days back, never in the future.
    if (receiptTime > now || receiptTime < now - 2592000000L) {
        status.value = Error("Receipt date must be within the last 30 days.")
        return
    }
    val budgetSnapshot = vm.budgetStatus.value
    val receiptCents = lines.sumOf { it.costCents }
    // Only a LimitedBudget is checked. For example, 4000 spent plus a 1500 receipt against a 5000
    // limit gives 5500 > 5000, so the receipt is refused.
    if (budgetSnapshot is LimitedBudget &&
        budgetSnapshot.spentCents + receiptCents > budgetSnapshot.limitCents
    ) {
        status.value = Error("This receipt exceeds today's budget. Review the items in Log before sealing.")
        return
    }
    if (subscription.value.hasMaxAccess(now) && lines.isNotEmpty()) {
        for (line in lines) {
            if (line.type == EntryType.WANT) {
                val review = vm.buildAdvisorSummary(line.costCents)
                if (review != null && review.needsConfirm) {
                    status.value = Error("Max coach review is required for a Want on this receipt. Log it from the sheet to review the hold.")
                    return
                }
            }
        }
    }
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    val date = dateFormat.format(Date(receiptTime))
    val time = timeFormat.format(Date(receiptTime))
    // Each entry's timestamp is offset by its index on the receipt.
    val newEntries = lines.mapIndexed { index, line ->
        Entry(0L, receiptTime + index, date, time, line.name.trim(), line.costCents, line.type!!)
    }
    val entries = vm.todayEntries.value
    val hadNoEntries = entries.isEmpty()
    val firstOfDay = entries.none { it.date == date }
    // The streak index is only computed when this date is new among today's entries; otherwise 0
    // is passed.
    val streak = if (firstOfDay) {
        StreakMath.dayIndex(entries.map { it.date }.distinct() + date, now)
    } else {
        0
    }
    vm.sealingReceipt = true
    vm.viewModelScope.launch {
        vm.saveReceiptEntries(newEntries, hadNoEntries, firstOfDay, streak)
    }
}

private fun SealReceiptHandler(
    vm: PurchaseLogViewModel,
    confirmed: Boolean,
    selectedSuggestion: String?
) {
    // A chosen suggestion takes precedence. If nothing is chosen and confirmed is true, the
    // keyboard state is left as it is.
    if (selectedSuggestion != null) {
        vm.itemSuggestions.value = LogKeyboardState.Selected(selectedSuggestion)
    } else if (!confirmed) {
        vm.itemSuggestions.value = LogKeyboardState.Hidden
    }
}
