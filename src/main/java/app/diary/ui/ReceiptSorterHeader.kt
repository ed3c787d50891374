package app.diary.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.advisor.PlanSettings
import app.advisor.ScannedLineItem
import app.budget.ui.ReviewBottomBar
import app.press.AppPalette
import app.press.HapticFeedbackHelper
import app.icons.IconButtonContent
import app.ui2.DashedDivider
import app.ui2.HeaderLabel

/**
 * Full-screen review layout with three parts: a header row whose button runs [onDismiss], a
 * scrolling review list, and a bottom bar. [keyboardPadding] adds padding below the navigation bar inset.
 * [sortedCount] is passed unchanged to both the list and the bar.
 */
@Composable
fun ReceiptSorterHeader(
    keyboardPadding: Dp,
    palette: AppPalette,
    settings: PlanSettings,
    onDismiss: () -> Unit,
    entries: MutableList<ScannedLineItem>,
    sortedCount: Int,
    storeName: String,
    haptics: HapticFeedbackHelper,
    currency: String,
    spentTotal: Long,
    needsCount: Int,
    needsTotal: Long,
    wantsCount: Int,
    wantsTotal: Long,
    canSeal: Boolean,
    onSeal: () -> Unit,
) {
    // Modifier order matters. The status and navigation bar insets apply first, then keyboardPadding and
    // the 16dp top gap are added inside them. Because of this, the extra padding stacks on the
    // system bars and does not replace them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(bottom = keyboardPadding)
            .padding(top = 16.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            HeaderLabel(
                if (settings.isMax) "RECEIPT SORTER · MAX" else "RECEIPT SORTER · PRO",
                Modifier.weight(1f),
                palette.marketGreen,
            )
            IconButton(
                onClick = onDismiss,
                modifier = Modifier.size(48.dp).background(palette.buttonBackground, CircleShape),
            ) {
                IconButtonContent(palette, 6)
            }
        }
        Spacer(Modifier.height(10.dp))
        DashedDivider(Modifier.padding(horizontal = 20.dp), 50)
        Spacer(Modifier.height(8.dp))
        // weight(1f) gives the list all the height left after the header and the bar. Only the
        // list scrolls, and the bar stays on screen.
        LazyColumn(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            contentPadding = PaddingValues(20.dp, 8.dp, 20.dp, 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            reviewList(
                entries,
                sortedCount,
                palette,
                storeName,
                settings,
                haptics,
                currency,
                spentTotal,
                needsCount,
                needsTotal,
                wantsCount,
                wantsTotal,
            )
        }
        // The bar sits below the list in the Column rather than over it. Its shadow marks the edge
        // against the scrolled content.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = palette.barBackground,
            tonalElevation = 2.dp,
            shadowElevation = 8.dp,
        ) {
            ReviewBottomBar(entries, sortedCount, canSeal, palette, onSeal, settings)
        }
    }
}
