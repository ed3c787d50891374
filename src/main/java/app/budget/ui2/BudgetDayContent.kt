/*
 * Draws the body of one budget day card: a header with the day title, total and optional budget,
 * then either an empty-day message or need/want cards, a split bar and one EntryRow per entry.
 * Every amount is formatted with the currency read from currencyState. Card colours come from the
 * PaletteLocal composition local, while the bar uses the AppPalette passed in. Selection lives in
 * two caller-owned MutableStates that the row actions write to, so every row and day given the
 * same objects shares it.
 */
package app.budget.ui2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.press.AppPalette
import app.press.AppShapes
import app.press.TextStyles
import app.ui2.EntryRow
import app.ui2.SectionLabel
import androidx.compose.foundation.Canvas
import app.press.PaletteLocal
import app.ui2.fitFontSize
import app.ui2.formatWithSymbol
import com.obrotec.app.data.model.Entry
import java.util.Locale

/**
 * total, needTotal, wantTotal and day.budgetCents all go through formatWithSymbol as Long values
 * in one unit. splitState should hold the need share between 0 and 1. It is read only inside the
 * Canvas draw block, so its animation redraws the bar without recomposing the card.
 */
@Composable
internal fun BudgetDayContent(
    entries: List<Entry>,
    total: Long,
    dayFormatter: AppPalette,
    splitState: State<Float>,
    dayTitle: String,
    currencyState: State<String>,
    day: HistoryDay,
    dayLabel: String,
    needTotal: Long,
    wantTotal: Long,
    onEntryClick: (Entry) -> Unit,
    selectedIdState: MutableState<Long?>,
    toggleState: MutableState<Entry?>,
) {
    Column(Modifier.padding(16.dp)) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                SectionLabel(
                    text = dayTitle,
                    color = appColors().textMuted,
                    fontSize = 11,
                )
                Spacer(Modifier.height(6.dp))
                // The amount stays on one line, and its font size comes from fitFontSize given the
                // same formatted string and an 18 sp base, so both calls must format identically.
                Text(
                    text = formatWithSymbol(currencyState.value, total),
                    color = appColors().textPrimary,
                    softWrap = false,
                    maxLines = 1,
                    style = TextStyles.amountLarge.copy(
                        fontSize = fitFontSize(formatWithSymbol(currencyState.value, total), 18.sp),
                    ),
                )
            }
            Column(horizontalAlignment = Alignment.End) {
                // The budget line and its spacer appear only when budgetCents is non-null; without
                // it the day label chip sits alone.
                day.budgetCents?.let { budget ->
                    Text(
                        text = "BUDGET " + formatWithSymbol(currencyState.value, budget),
                        color = appColors().textSecondary,
                        textAlign = TextAlign.End,
                        style = TextStyles.chip,
                    )
                    Spacer(Modifier.height(5.dp))
                }
                // Locale.ROOT keeps the uppercase form independent of the device locale.
                Text(
                    text = dayLabel.uppercase(Locale.ROOT),
                    modifier = Modifier
                        .border(BorderStroke(1.dp, appColors().outline), AppShapes.chip)
                        .padding(horizontal = 10.dp, vertical = 5.dp),
                    color = appColors().textSecondary,
                    style = TextStyles.chip,
                )
            }
        }
        // With no entries only the message is shown: no need/want cards, bar or rows, even if the
        // passed totals are non-zero.
        if (entries.isEmpty()) {
            Spacer(Modifier.height(12.dp))
            Text(
                text = "No purchases logged for this budget day.",
                color = appColors().textMuted,
                style = TextStyles.body,
            )
        } else {
            Spacer(Modifier.height(12.dp))
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                BudgetStatusCard(
                    appColors().need,
                    "Need",
                    formatWithSymbol(currencyState.value, needTotal),
                    Modifier.weight(1f),
                )
                BudgetStatusCard(
                    appColors().want,
                    "Want",
                    formatWithSymbol(currencyState.value, wantTotal),
                    Modifier.weight(1f),
                )
            }
            Spacer(Modifier.height(12.dp))
            // The bar is skipped whenever total is zero or negative, which can happen with
            // non-empty entries when they add up to nothing; the empty semantics block keeps it
            // out of accessibility.
            if (total > 0L) {
                // Bar showing the animated need share of the day's spending.
                Canvas(
                    Modifier
                        .fillMaxWidth()
                        .height(5.dp)
                        .clearAndSetSemantics {},
                ) {
                    // With a width of 300 px and a split of 0.25, need covers 0 to 75 px and want
                    // fills 75 to 300 px.
                    val needWidth = size.width * splitState.value
                    drawRect(dayFormatter.need, size = Size(needWidth, size.height))
                    drawRect(
                        dayFormatter.want,
                        topLeft = Offset(needWidth, 0f),
                        size = Size(size.width - needWidth, size.height),
                    )
                }
            }
            Spacer(Modifier.height(12.dp))
            entries.forEach { dayEntry ->
                val currency = currencyState.value
                val selected = selectedIdState.value == dayEntry.id
                // Each time the onDelete action runs it toggles selectedIdState between this
                // entry's id and null. onTap first stores the entry in toggleState and then calls
                // onEntryClick, so the callback already sees the entry stored.
                EntryRow(
                    dayEntry,
                    currency,
                    onDelete = EntrySelectionAction(
                        dayEntry,
                        selectedIdState,
                        0,
                    ),
                    onTap = {
                    EntrySelectionAction(
                        dayEntry,
                        toggleState,
                        1,
                    )()
                    EntryCallbackAction(onEntryClick, dayEntry, 0)() },
                )
            }
        }
    }
}

/**
 * Reads PaletteLocal, so it works only from composable code and follows whatever palette an
 * ancestor provides.
 */
@Composable
private fun appColors() = PaletteLocal.current

/** A small card with a colour mark, a label and a value. */
@Composable
private fun BudgetStatusCard(color: androidx.compose.ui.graphics.Color, label: String, value: String, modifier: Modifier) {
    app.ui2.OutlinedPanel(modifier) {
        Column(Modifier.padding(12.dp)) {
            // The passed colour tints the label text, while the value always uses the palette's
            // primary text colour.
            Text(label, color = color, style = TextStyles.chip)
            Text(value, color = appColors().textPrimary, style = TextStyles.sectionBody)
        }
    }
}
