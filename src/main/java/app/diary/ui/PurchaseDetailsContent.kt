/*
 * Draws the purchase-entry form: an entry counter, cost and item fields, an hour picker, kind
 * chips, a Want-share hint, a pending-entry banner and quick-repeat chips. Field edits, hour picks
 * and repeats go to PurchaseLogViewModel. The fields display costState and itemState rather than
 * the typed text, so what appears on screen follows those states. Some sections depend on
 * conditions read on each composition: the hint needs a positive parsed cost, the banner needs a
 * non-null pendingAction, and the quick-repeat row needs an empty item.
 */
package app.diary.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.obrotec.app.data.model.EntryType
import app.picker.KindPickerOptions
import app.picker.KindPickerState
import app.press.AppPalette
import app.press.TextStyles
import app.press.HapticFeedbackHelper
import app.press.Toggleable
import app.ui2.LabeledField
import app.ui2.ActionButton
import app.ui2.CapsLabel
import app.ui2.SectionLabel
import app.ui2.OptionChip
import app.ui2.parseCents
import java.util.Calendar
import java.util.Locale

class PurchaseDetailsContent(
    private val windowStart: Long,
    private val windowEnd: Long,
    private val colors: AppPalette,
    private val isPremium: Boolean,
    private val entryCount: Int,
    private val costState: MutableState<String>,
    private val costText: MutableState<String>,
    private val viewModel: PurchaseLogViewModel,
    private val itemState: MutableState<String>,
    private val kindPicker: KindPickerState,
    private val pendingAction: MutableState<QuotaBlocked?>,
    private val haptics: HapticFeedbackHelper,
    private val pendingHandled: MutableState<Boolean>,
    private val recentRepeats: MutableState<List<Pair<String, EntryType>>>,
    private val repeatActions: Toggleable,
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke() {
        Column(Modifier.padding(18.dp)) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CapsLabel("PURCHASE DETAILS", Modifier.weight(1f), colors.accent)
                // Premium users see a bare count, while free users see it against the 20-entry
                // sheet; for example, 18 entries gives "18 / 20 entries".
                val premiumCopy = if (isPremium) {
                    "$entryCount entries"
                } else {
                    "$entryCount / 20 entries"
                }
                Text(
                    premiumCopy,
                    // Free sheets are nearly full from 18 entries on
                    color = if (!isPremium && entryCount >= 18) colors.textPrimary else colors.textMuted,
                    style = TextStyles.caption,
                )
            }
            Spacer(Modifier.height(16.dp))
            // Typed text goes to onCostChanged instead of into costState. The placeholder prefixes
            // whatever costText holds, so "€" gives "€ 0.00".
            LabeledField(
                costState.value,
                { viewModel.onCostChanged(it) },
                "Cost",
                Modifier.fillMaxWidth(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                textStyle = TextStyles.amount,
                placeholder = costText.value + " 0.00",
            )
            Spacer(Modifier.height(14.dp))
            LabeledField(
                itemState.value,
                { viewModel.onItemChanged(it) },
                "Item",
                Modifier.fillMaxWidth(),
                placeholder = "What did you buy?",
            )
            Spacer(Modifier.height(14.dp))
            // The hour the next purchase is stored at: "Now" until one is picked from the menu.
            val hour = viewModel.customHour.collectAsState().value
            // Local open flag for the hour menu, remembered so it survives recomposition; both a
            // dismiss request and a pick set it back to false.
            val hourMenu = remember { mutableStateOf(false) }
            Row(verticalAlignment = Alignment.CenterVertically) {
                CapsLabel("Hour", color = colors.textMuted, fontSize = 11)
                Box {
                    // With Locale.US the label always uses ASCII digits: hour 7 shows "07:00", and
                    // a null hour shows "Now".
                    ActionButton(hour?.let { String.format(Locale.US, "%02d:00", it) } ?: "Now", { hourMenu.value = true })
                    DropdownMenu(hourMenu.value, { hourMenu.value = false }) {
                        // A pick writes straight into the view model's customHour and closes the
                        // menu. The current hour is read from Calendar each time this menu content
                        // is composed.
                        TimeDropdownLambda({ viewModel.customHour.value = it; hourMenu.value = false }, 0, Calendar.getInstance().get(Calendar.HOUR_OF_DAY), colors)
                    }
                }
            }
            Spacer(Modifier.height(16.dp))
            FlowRow(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                maxItemsInEachRow = if (LocalDensity.current.fontScale >= 1.3f) 1 else 2,
            ) {
                KindPickerOptions(colors, kindPicker)
            }
            // A null parse result and a zero or negative amount both end up as null here, so
            // "0.00" or unparseable text hides the Want hint.
            val cents = parseCents(costState.value)?.takeIf { it > 0L }
            if (cents != null) {
                Spacer(Modifier.height(12.dp))
                // The polite live region lets screen readers announce the new percentage as the
                // cost changes, without interrupting other speech.
                Text(
                    "If saved as Want: ${wantSharePercent(windowStart, windowEnd, cents)}% of today's spending",
                    Modifier.semantics { liveRegion = LiveRegionMode.Polite },
                    colors.want,
                    style = TextStyles.caption,
                )
            }
            if (pendingAction.value != null) {
                Spacer(Modifier.height(10.dp))
                // Tapping only ticks haptics and sets pendingHandled. pendingAction is not cleared
                // here, so the banner stays for as long as pendingAction remains non-null.
                PendingEntryBanner {
                    haptics.tick()
                    pendingHandled.value = true
                }
            }
            Spacer(Modifier.height(12.dp))
            if (itemState.value.isBlank()) {
                SectionLabel("QUICK REPEAT", color = colors.textMuted, fontSize = 11)
                Spacer(Modifier.height(8.dp))
                // An empty recent list falls back to DefaultQuickRepeats, so the row still offers
                // chips before any repeats are recorded.
                val repeats = if (recentRepeats.value.isNotEmpty()) recentRepeats.value else DefaultQuickRepeats
                Row(
                    Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    for ((label, kind) in repeats) {
                        // Only NEED gets the need colour; every other kind is drawn in the want
                        // colour.
                        val chipColor = if (kind == EntryType.NEED) colors.need else colors.want
                        OptionChip(label, false, chipColor) {
                            haptics.tick()
                            // Each chip passes its own label and kind together with repeatActions,
                            // rather than the current cost or item field values.
                            viewModel.repeatEntry(label, kind, repeatActions)
                        }
                    }
                }
                Spacer(Modifier.height(12.dp))
            }
        }
    }
}
