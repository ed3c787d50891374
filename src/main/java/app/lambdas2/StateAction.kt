/*
 * Runs one of several captured actions chosen by kind. Each branch casts the six constructor slots
 * to different types, so a caller must pass values that fit the branch it selects, and a mismatch
 * throws ClassCastException on invoke. Branch 0 syncs a saveable holder with a new registry, key,
 * saver, value and inputs. Branch 1 checks the note and amount text and then emits an edited
 * entry. Branch 2 inserts imported entries and shows a snackbar. Branch 3 and the default branch
 * finish a drag, acting when the offset passes a threshold.
 */
package app.lambdas2

import androidx.compose.animation.core.Animatable
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.lifecycle.viewModelScope
import app.budget.ui2.EntryViewModel
import app.budget.ui2.ShakeCoroutine
import app.budget.ui2.ResetOffsetCoroutine
import app.budget.ui2.ImportSuccessSnackbar
import app.budget.ui2.InsertAllEntriesCoroutine
import app.common.RegistryEntry
import app.diary.ui.AlphaAnimationCoroutine
import app.advisor.CsvImportResult
import app.press.HapticFeedbackHelper
import app.model.EntryType
import app.ui2.parseCents
import com.obrotec.app.data.model.Entry
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs one of several captured actions; [kind] selects which one and how the
 * captured values are read.
 */
@Suppress("UNCHECKED_CAST")
class StateAction(
    private val userAccount: Any?,
    private val state: Any?,
    private val provider: Any?,
    private val state3: Any?,
    private val tipId: Any?,
    private val dailyGoalCents: Any?,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // updates the holder and re-registers it when registry or key changed
                val holder = userAccount as SaveableHolder
                // Only a change in registry identity or in the key sets this flag. The saver,
                // value and inputs are overwritten without forcing re-registration.
                var changed = false
                val registry = provider as SaveableStateRegistry?
                if (holder.registry !== registry) {
                    holder.registry = registry
                    changed = true
                }
                val key = state3 as String
                if (holder.key != key) {
                    holder.key = key
                    changed = true
                }
                holder.saver = state as Saver<Any?, Any>
                holder.value = tipId
                holder.inputs = dailyGoalCents as Array<Any?>
                val entry = holder.entry
                // Re-registration happens only for a holder that is already registered.
                // Unregistering first keeps the old entry from staying registered alongside the
                // new one.
                if (entry != null && changed) {
                    (entry as RegistryEntry).unregister()
                    holder.entry = null
                    holder.register()
                }
            }
            1 -> {
                val userChecked = (provider as MutableState<String>).value.trim()
                val amountCents = parseCents((state3 as MutableState<String>).value)
                // A blank note after trimming, an amount parseCents cannot read, or a negative
                // amount sets the error flag and emits nothing. An amount of zero is accepted.
                if (userChecked.isEmpty() || amountCents == null || amountCents < 0L) {
                    (tipId as MutableState<Boolean>).value = true
                } else {
                    val type = (dailyGoalCents as MutableState<EntryType>).value
                    val entry = (state as Entry).copy(
                        note = userChecked,
                        amountCents = amountCents,
                        type = type,
                    )
                    (userAccount as (Entry) -> Unit).invoke(entry)
                }
            }
            2 -> {
                (userAccount as HapticFeedbackHelper).performViewHaptic(16, 6)
                val result = provider as CsvImportResult
                val entries = result.entries
                val viewModel = state as EntryViewModel
                if (entries.isNotEmpty()) {
                    // Entries are inserted only when the list is non-empty. The state in tipId is
                    // still cleared and the snackbar still shown when there are zero entries.
                    viewModel.viewModelScope.launch(block = InsertAllEntriesCoroutine(entries, viewModel, null))
                    entries.size
                }
                (tipId as MutableState<Any?>).value = null
                val snackbarHostState = dailyGoalCents as SnackbarHostState
                (state3 as CoroutineScope).launch(block = ImportSuccessSnackbar(snackbarHostState, result, null))
            }
            3 -> {
                val dismissed = provider as MutableState<Boolean>
                if (!dismissed.value) {
                    // The threshold is 0.42 of the int state. For example, 500 gives 210: an
                    // offset of 210 sets dismissed and shakes, while 209.9 animates back. While
                    // dismissed is true, further calls do nothing.
                    val dismissAt = (state3 as MutableIntState).intValue * 0.42f
                    val offset = tipId as MutableFloatState
                    val scope = state as CoroutineScope
                    if (offset.floatValue >= dismissAt) {
                        dismissed.value = true
                        (userAccount as HapticFeedbackHelper).performTick(0.9f)
                        scope.launch(
                            block = ShakeCoroutine(
                                dailyGoalCents as () -> Unit,
                                offset,
                                state3 as MutableIntState,
                                dismissed,
                                null,
                            ),
                        )
                    } else {
                        scope.launch(block = ResetOffsetCoroutine(offset, null))
                    }
                }
            }
            else -> {
                // The threshold scales with density, so a density of 2.0 gives 144 px. A positive
                // offset picks WANT and a negative one picks NEED. An offset above 8 but below the
                // threshold only gives the lighter haptic. The alpha animation is launched in
                // every case.
                val ownerDismissThresholdPx = (userAccount as Density).density * 72
                val offset = state3 as MutableFloatState
                val haptics = state as HapticFeedbackHelper
                if (abs(offset.floatValue) >= ownerDismissThresholdPx) {
                    (tipId as MutableState<(EntryType) -> Unit>).value.invoke(
                        if (offset.floatValue > 0f) EntryType.WANT else EntryType.NEED
                    )
                    haptics.performTick(0.85f)
                } else if (abs(offset.floatValue) > 8f) {
                    haptics.performViewHaptic(4, 4)
                }
                val animatable = dailyGoalCents as Animatable<*, *>
                (provider as CoroutineScope).launch(block = AlphaAnimationCoroutine(animatable, offset, null))
            }
        }
    }

}
