/*
 * Builds the log screen's lazy list as a function object. The caller passes in the screen's values
 * and state holders. Each invoke emits the title, seal form, today's progress and budget card in
 * that order, then either a header with one row per entry of today or an empty state. The
 * MutableState holders are passed on by reference to the composables, so changes made there are
 * seen by the caller.
 */
package app.diary.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.obrotec.app.data.model.EntryType
import app.press.AppPalette
import app.press.HapticFeedbackHelper
import app.press.Toggleable
import com.obrotec.app.data.model.Entry

internal class LogScreenContent(
    private val palette: AppPalette,
    private val text: String,
    private val content: MutableState<String>,
    private val syncedCursor: MutableState<TextFieldValue>,
    private val haptics: HapticFeedbackHelper,
    private val vm: PurchaseLogViewModel,
    private val scanning: Boolean,
    private val pickerShown: MutableState<Boolean>,
    private val menuOpen: MutableState<Boolean>,
    private val canSeal: Boolean,
    private val todaySpent: Long,
    private val dailyLimit: Long,
    private val receiptCount: Int,
    private val costDraft: MutableState<String>,
    private val currency: MutableState<String>,
    private val typeDraft: MutableState<EntryType?>,
    private val focus: androidx.compose.ui.focus.FocusRequester,
    private val dateDraft: MutableState<Long?>,
    private val receiptDialog: MutableState<Boolean>,
    private val scanResult: MutableState<LogStatus?>,
    private val toggle: Toggleable,
    private val noticeMessage: MutableState<String?>,
    private val todayEntries: MutableState<List<Entry>>,
    private val budgetInput: MutableState<String>,
    private val budgetEditing: MutableState<Boolean>,
    private val weeklyBudget: MutableState<Long>,
    private val monthlyBudget: MutableState<Long>,
    private val budgetMessage: MutableState<String?>,
    private val dismissedEntry: MutableState<Entry?>
) : (LazyListScope) -> Unit {
    /**
     * Every item gets a fixed string key so Compose can keep each item's state and position across
     * recompositions.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item(key = "log-title") {
            LogTitle(palette, text, content, syncedCursor, haptics, vm, scanning, pickerShown, menuOpen)
        }
        scope.item(key = "log-seal-form") {
            SealForm(
                canSeal, todaySpent, dailyLimit, palette, scanning, receiptCount, costDraft, currency, vm,
                typeDraft, focus, dateDraft, haptics, receiptDialog, scanResult, toggle, noticeMessage
            )
        }
        scope.item(key = "log-today-progress") {
            TodayProgress(palette, todaySpent, dailyLimit, currency, todayEntries)
        }
        scope.item(key = "log-budget") {
            BudgetCard(budgetInput, budgetEditing, currency, weeklyBudget, monthlyBudget, budgetMessage, vm)
        }
        // todayEntries is read when the list is built, so an empty list shows the empty state
        // instead of the header and rows.
        if (todayEntries.value.isNotEmpty()) {
            scope.item(key = "log-list-header") {
                LogListHeader(palette, receiptCount)
            }
            // Newest entries first.
            val entries = todayEntries.value.reversed()
            // Keys must be unique within one LazyList, so no two of today's entries may share an
            // id. With entries [a, b, c] the rows show c, b, a, and all rows share one
            // dismissedEntry holder.
            scope.items(entries, key = { it.id }) { entry ->
                LogEntryRow(entry, currency, dismissedEntry)
            }
        } else {
            scope.item(key = "log-empty") {
                LogEmptyState(palette)
            }
        }
    }
}
