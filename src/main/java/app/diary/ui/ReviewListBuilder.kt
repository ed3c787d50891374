/*
 * Adds lazy list items in a fixed order: a keyed header, then either one empty-state item or one
 * item per entry, then an optional keyed totals item.
 */
package app.diary.ui

import androidx.compose.foundation.lazy.LazyListScope
import app.advisor.PlanSettings
import app.advisor.ScannedLineItem
import app.budget.ui2.LazyItemLookup
import app.press.AppPalette
import app.press.HapticFeedbackHelper

/** Builds the review list: header, the entries (or an empty-state item) and, when [sortedCount] > 0, the totals. */
fun LazyListScope.reviewList(
    entries: MutableList<ScannedLineItem>,
    sortedCount: Int,
    palette: AppPalette,
    storeName: String,
    settings: PlanSettings,
    haptics: HapticFeedbackHelper,
    currency: String,
    spentTotal: Long,
    needsCount: Int,
    needsTotal: Long,
    wantsCount: Int,
    wantsTotal: Long,
) {
    item(key = "review") {
        ReviewHeader(palette, storeName)
    }
    if (entries.isEmpty()) {
        item {
            ReviewEmpty(palette)
        }
    } else {
        // Keys and content types come from LazyItemLookup over the same list, and the !! makes a
        // null key throw. Each row is passed entries twice, as the list it reads and the list it
        // edits.
        items(
            count = entries.size,
            key = { LazyItemLookup(4, entries)(it)!! },
            contentType = LazyItemLookup(5, entries),
        ) { index ->
            ReviewItemContent(entries, currency, entries, haptics, index)
        }
    }
    // With sortedCount 0 the totals item is left out even when entries exist, so only a positive
    // count shows totals.
    if (sortedCount > 0) {
        item(key = "totals") {
            TotalsSection(palette, spentTotal, currency, needsCount, needsTotal, wantsCount, wantsTotal)
        }
    }
}
