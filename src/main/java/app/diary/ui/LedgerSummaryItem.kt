/*
 * Lays out the purchase-logging block of a lazy list item: a section label, a heading, a subtitle
 * taken from title, and then a wrapping row of inputs. Every constructor value except title is
 * passed unchanged to LedgerInputRow. This class only arranges the layout and keeps no state of
 * its own. The mutable states are shared with whoever created them, so edits made in the input row
 * are visible to that owner.
 */
package app.diary.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.common.SectionLabel
import app.press.AppPalette
import app.press.HapticFeedbackHelper
import app.press.TextStyles

internal class LedgerSummaryItem(
    val palette: AppPalette,
    val title: String?,
    val amountState: MutableState<Any?>,
    val categoryState: MutableState<Any?>,
    val onAction: HapticFeedbackHelper,
    val viewModel: PurchaseLogViewModel,
    val isEnabled: Boolean,
    val noteState: MutableState<Any?>,
    val dateState: MutableState<Any?>,
) {
    /**
     * FlowRow needs an opt-in to ExperimentalLayoutApi.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Column(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
        ) {
            SectionLabel("YOUR DAILY LEDGER", color = this@LedgerSummaryItem.palette.textSecondary)
            Spacer(Modifier.height(8.dp))
            Text("Log a purchase", color = this@LedgerSummaryItem.palette.textPrimary, style = TextStyles.titleMedium)
            Spacer(Modifier.height(6.dp))
            // title must be non-null whenever this composes, because a null title throws
            // NullPointerException here.
            Text(this@LedgerSummaryItem.title!!, color = this@LedgerSummaryItem.palette.textSecondary, style = TextStyles.bodyMedium)
            Spacer(Modifier.height(16.dp))
            // Inputs wrap onto a new line when the width runs out, with 12 dp gaps between items
            // and between lines.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The input row is built as an object and then invoked with this FlowRow's scope,
                // so it lays out its children inside this row.
                LedgerInputRow(
                    this@LedgerSummaryItem.palette,
                    this@LedgerSummaryItem.amountState,
                    this@LedgerSummaryItem.categoryState,
                    this@LedgerSummaryItem.onAction,
                    this@LedgerSummaryItem.viewModel,
                    this@LedgerSummaryItem.isEnabled,
                    this@LedgerSummaryItem.noteState,
                    this@LedgerSummaryItem.dateState,
                )(this)
            }
        }
    }
}
