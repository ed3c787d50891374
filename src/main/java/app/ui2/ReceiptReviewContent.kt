package app.ui2

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import app.advisor.PlanSettings
import app.advisor.ScanResult
import app.advisor.ScannedLineItem
import app.diary.ui.ReceiptSorterHeader
import app.press.AppPalette
import app.press.HapticFeedbackHelper

/** The receipt review inside its dialog: the sorter with its lines, the totals and the seal bar, kept above the keyboard. */
@Composable
internal fun ReceiptReviewContent(
    density: Density,
    palette: AppPalette,
    scanResult: ScanResult,
    onDismiss: () -> Unit,
    items: MutableList<ScannedLineItem>,
    checkedCount: Int,
    storeName: String,
    haptics: HapticFeedbackHelper,
    currencySymbol: String,
    itemizedTotal: Long,
    needCount: Int,
    needTotal: Long,
    wantCount: Int,
    wantTotal: Long,
    itemsLookReliable: Boolean,
    onConfirm: (List<ScannedLineItem>) -> Unit,
) {
    val keyboard = with(density) { WindowInsets.ime.getBottom(density).toDp() }
    Surface(Modifier, color = palette.background) {
        // Only Max members can scan a receipt (PurchaseLogViewModel.scanReceipt).
        ReceiptSorterHeader(
            keyboard, palette, PlanSettings(isMax = true), onDismiss, items, checkedCount, storeName, haptics, currencySymbol,
            itemizedTotal, needCount, needTotal, wantCount, wantTotal, itemsLookReliable, { onConfirm(items.toList()) },
        )
    }
}
