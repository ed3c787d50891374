package app.diary.ui

import com.obrotec.app.data.model.Entry
import kotlinx.coroutines.CoroutineScope

/** What the Log screen is doing with a receipt: idle, scanning, or a finished/refused result. */
sealed class LogStatus

object Idle : LogStatus()

object Scanning : LogStatus()

object SaveFinished : LogStatus()

/** State of a rewarded-ad load (and of a refused scan): idle, loading, or failed with a message. */
sealed class ReceiptResult

object IdleResult : ReceiptResult()

object LoadingResult : ReceiptResult()

/** The draft holds no pending receipt review. */
object DraftIdle

/** A Want friction warning; [needsConfirm] holds the entry back until it is acknowledged. */
data class WantFriction(val message: String, val source: String, val needsConfirm: Boolean)

/** Emitted once a purchase is stored; the same flags as [SealedState]. */
data class EntrySaved(
    val reachesDailyLimit: Boolean,
    val wasEmpty: Boolean,
    val isFirstOfDay: Boolean,
    val dayIndex: Int,
)

/** The last saved purchase that the "Purchase saved" snackbar can undo. */
data class SaveUiState(val undoEntry: Entry?)

/** Undoes a save (or a row's long-press delete): deletes the entry and refreshes the widget. */
class ResetUndoCoroutine(
    private val viewModel: PurchaseLogViewModel,
    private val entry: Entry,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.deleteEntry(entry)
}
