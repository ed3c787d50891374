/*
 * Builds a full-screen review dialog for a scanned receipt and the card used for each of its line
 * items. ReceiptSummary copies the scanned items into a snapshot list and recomputes counts,
 * need/want subtotals and a reliability flag on every recomposition. It passes these and the list
 * to ReceiptReviewContent inside the dialog. ReceiptItemRow never modifies its item. Name, amount,
 * removal and need/want edits go out through callbacks, and the card only shows the item's type
 * and cost as they are passed back in. Dragging a card sideways past a pixel threshold classifies
 * it, and releasing the drag springs the card back to rest.
 */
package app.ui2

import androidx.compose.animation.core.animate
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.obrotec.app.data.model.EntryType
import app.advisor.ScanResult
import app.advisor.ScannedLineItem
import app.press.AppShapes
import app.press.PaletteLocal
import app.press.TextStyles
import app.press.rememberHaptics
import kotlin.math.abs
import kotlinx.coroutines.launch

/**
 * Shows the receipt review dialog and derives its summary numbers from the editable item list.
 * Reads of the snapshot list are observed, so any change to an item's type, cost or name
 * recomputes every total below.
 */
@Composable
fun ReceiptSummary(
    scanResult: ScanResult,
    currencySymbol: String,
    onDismiss: () -> Unit,
    onConfirm: (List<ScannedLineItem>) -> Unit
) {
    val palette = PaletteLocal.current
    val haptics = rememberHaptics()
    val density = LocalDensity.current

    // Local mutable copy of items that we can update while editing
    val items = remember(scanResult) { mutableStateListOf<ScannedLineItem>().apply { addAll(scanResult.items) } }
    // Falls back to a fixed title when the scan found no store name.
    val storeName = scanResult.storeName ?: "Store Receipt"

    // Items with a null type are still unclassified and are left out of this count and of
    // itemizedTotal.
    val checkedCount = items.count { it.type != null }
    val needItems = items.filter { it.type == EntryType.NEED }
    val wantItems = items.filter { it.type == EntryType.WANT }
    // Totals are sums of integer cents, so no rounding happens here.
    val needTotal = needItems.sumOf { it.costCents }
    val wantTotal = wantItems.sumOf { it.costCents }
    // Example: items of 450 NEED, 300 WANT and 200 untyped give needTotal 450, wantTotal 300,
    // itemizedTotal 750 and checkedCount 2.
    val itemizedTotal = items.filter { it.type != null }.sumOf { it.costCents }
    // True only when the list is non-empty, every item is classified, every name is non-blank and
    // every cost is above zero. A single item costing 0 or named with spaces makes it false.
    val itemsLookReliable = items.isNotEmpty() && checkedCount == items.size && items.all { !it.name.isBlank() && it.costCents > 0 }

    // With usePlatformDefaultWidth set to false, the content sets its own width instead of the
    // platform's narrow dialog width. Back presses and outside taps go to onDismiss.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Arguments are positional, so their order must match ReceiptReviewContent's parameter
        // list. The need and want groups are passed as counts rather than lists.
        ReceiptReviewContent(
            density,
            palette,
            scanResult,
            onDismiss,
            items,
            checkedCount,
            storeName,
            haptics,
            currencySymbol,
            itemizedTotal,
            needItems.size,
            needTotal,
            wantItems.size,
            wantTotal,
            itemsLookReliable,
            onConfirm
        )
    }
}

/**
 * Draws one editable line item card. The close button calls onEditingChange, and both the chips
 * and the swipe gesture report a classification through onToggle.
 */
@Composable
fun ReceiptItemRow(
    item: ScannedLineItem,
    budgetLabel: String,
    onNameChange: (String) -> Unit,
    onCostChange: (String) -> Unit,
    onToggle: (EntryType) -> Unit,
    onEditingChange: () -> Unit,
    modifier: Modifier
) {
    val palette = PaletteLocal.current
    val haptics = rememberHaptics()
    val scope = rememberCoroutineScope()

    // Holds the raw text being typed, seeded once per item id from costCents. Later cost changes
    // do not reformat it, so partial input such as "12." stays as typed.
    var amountStr by remember(item.id) { mutableStateOf(formatCents(item.costCents)) }

    // The pointerInput block below restarts only when item.id changes. Reading the callback
    // through this state lets a long-lived gesture call the newest onToggle.
    val latestOnToggle by rememberUpdatedState(onToggle)
    // Horizontal drag distance in raw pixels. It is positive to the right and reset when the row
    // is bound to another item.
    var swipeOffset by remember(item.id) { mutableFloatStateOf(0f) }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .testTag("receipt-item-" + item.id)
            .pointerInput(item.id) {
                // Swiping right marks the item as a want, swiping left as a need
                detectHorizontalDragGestures(
                    onDragEnd = {
                        val releasedAt = swipeOffset
                        when {
                            // The 96 threshold is in pixels, not dp, so the physical distance
                            // varies with screen density. Releasing at 120 marks WANT, at -130
                            // marks NEED, and at -50 changes nothing.
                            releasedAt > 96f -> latestOnToggle(EntryType.WANT)
                            releasedAt < -96f -> latestOnToggle(EntryType.NEED)
                        }
                        scope.launch {
                            // Runs after every release, classified or not, and animates the offset
                            // from where it was let go back to 0.
                            animate(releasedAt, 0f) { value, _ -> swipeOffset = value }
                        }
                    },
                    onHorizontalDrag = { change, dragAmount ->
                        change.consume()
                        swipeOffset += dragAmount
                    }
                )
            }
    ) {
        // Swipe hint behind the row, fading in with the drag distance
        val swipeProgress = (abs(swipeOffset) / 96f).coerceIn(0f, 1f)
        // Progress is the drag distance over 96, clamped to 0..1. The hint stays hidden until it
        // passes 0.02, about 2 pixels of drag.
        if (swipeProgress > 0.02f) {
            // A rightward drag moves the card right and uncovers the start edge, so WANT is placed
            // there. NEED is placed at the end edge for leftward drags.
            val swipeLabel = if (swipeOffset > 0f) "WANT" else "NEED"
            val swipeLabelStyle = TextStyles.display.copy(fontSize = 26.sp)
            val swipeAccent = if (swipeOffset > 0f) palette.wantAccent else palette.needAccent
            // Colour alpha runs from 0.25 to 0.70 with progress. For example, 48 pixels gives
            // progress 0.5 and alpha 0.475, and the graphicsLayer alpha of 0.5 is applied on top
            // of that.
            val swipeLabelColor = swipeAccent.copy(alpha = swipeProgress * 0.45f + 0.25f)
            Text(
                text = swipeLabel,
                modifier = Modifier
                    .align(if (swipeOffset > 0f) Alignment.CenterStart else Alignment.CenterEnd)
                    .graphicsLayer { alpha = (abs(swipeOffset) / 96f).coerceIn(0f, 1f) }
                    .padding(horizontal = 14.dp),
                color = swipeLabelColor,
                style = swipeLabelStyle
            )
        }

        val entryType = item.type
        // The border shows the current classification, or a muted outline while the item is
        // untyped.
        val borderColor = when (entryType) {
            null -> palette.outline.copy(alpha = 0.6f)
            EntryType.NEED -> palette.needAccent.copy(alpha = 0.5f)
            EntryType.WANT -> palette.wantAccent.copy(alpha = 0.5f)
        }

        // The card is drawn after the hint, so it covers it and slides with swipeOffset to uncover
        // it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .graphicsLayer { translationX = swipeOffset }
                .clip(AppShapes.card)
                .background(palette.surface)
                .border(BorderStroke(1.dp, borderColor), AppShapes.card)
                .padding(12.dp)
        ) {
            Column {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Flagged as an error when the name is blank, the same condition that makes
                    // itemsLookReliable false.
                    AppTextField(
                        item.name,
                        onNameChange,
                        "Item name",
                        Modifier.weight(1f),
                        false,
                        isError = item.name.isBlank(),
                        textStyle = TextStyles.body.copy(fontWeight = FontWeight.SemiBold)
                    )
                    Spacer(Modifier.width(8.dp))
                    // The 48dp size gives the remove icon a full-size touch target.
                    IconButton(
                        onClick = onEditingChange,
                        modifier = Modifier.size(48.dp)
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Close,
                            contentDescription = "Remove ${item.name}",
                            tint = palette.outline
                        )
                    }
                }

                Spacer(Modifier.height(10.dp))

                // Edits update the local text and forward the raw string. The error state reads
                // item.costCents from the caller, so it changes only once the caller parses and
                // stores the new cost.
                AppTextField(
                    amountStr,
                    { input ->
                        amountStr = input
                        onCostChange(input)
                    },
                    "Amount (" + budgetLabel + ")",
                    Modifier.fillMaxWidth(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    isError = item.costCents <= 0L,
                    errorText = if (item.costCents <= 0L) "Enter an amount above zero" else null,
                    textStyle = TextStyles.input
                )

                Spacer(Modifier.height(12.dp))

                // The group plus Role.RadioButton on each chip presents Need and Want as one
                // exclusive choice to accessibility services.
                Row(
                    modifier = Modifier.fillMaxWidth().selectableGroup(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    val isNeed = entryType == EntryType.NEED
                    val isWant = entryType == EntryType.WANT
                    // Each source is shared by selectable and buttonIndication2. Selectable gets
                    // indication set to null, so it draws no press feedback of its own.
                    val needInteraction = remember { MutableInteractionSource() }
                    val wantInteraction = remember { MutableInteractionSource() }

                    // When selected, the chip is filled with the need accent. Otherwise it is a
                    // faint tint with a lighter border. Tapping calls onToggle directly rather
                    // than the updated-state copy used by the swipe.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .heightIn(min = 48.dp)
                            .buttonIndication2(needInteraction, true)
                            .clip(AppShapes.chip)
                            .background(if (isNeed) palette.needAccent else palette.needAccent.copy(alpha = 0.08f))
                            .border(
                                BorderStroke(1.dp, if (isNeed) palette.needAccent else palette.needAccent.copy(alpha = 0.35f)),
                                AppShapes.chip
                            )
                            .selectable(
                                selected = isNeed,
                                interactionSource = needInteraction,
                                indication = null,
                                enabled = true,
                                role = Role.RadioButton,
                                onClick = { onToggle(EntryType.NEED) }
                            )
                            .padding(horizontal = 10.dp, vertical = 10.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // Text colour inverts to the surface colour on the filled chip to stay
                        // readable.
                        Text(
                            text = "Need",
                            color = if (isNeed) palette.surface else palette.needAccent,
                            style = TextStyles.label
                        )
                    }

                    // Mirrors the Need chip using the want accent and EntryType.WANT.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .heightIn(min = 48.dp)
                            .buttonIndication2(wantInteraction, true)
                            .clip(AppShapes.chip)
                            .background(if (isWant) palette.wantAccent else palette.wantAccent.copy(alpha = 0.08f))
                            .border(
                                BorderStroke(1.dp, if (isWant) palette.wantAccent else palette.wantAccent.copy(alpha = 0.35f)),
                                AppShapes.chip
                            )
                            .selectable(
                                selected = isWant,
                                interactionSource = wantInteraction,
                                indication = null,
                                enabled = true,
                                role = Role.RadioButton,
                                onClick = { onToggle(EntryType.WANT) }
                            )
                            .padding(horizontal = 10.dp, vertical = 10.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // Inverts to the surface colour when Want is selected, matching the Need
                        // chip.
                        Text(
                            text = "Want",
                            color = if (isWant) palette.surface else palette.wantAccent,
                            style = TextStyles.label
                        )
                    }
                }
            }
        }
    }
}
