/*
 * Saves a batch of entries in a coroutine, then marks the view model's status finished, posts a
 * result event and refreshes home-screen widgets. isSaving is cleared however the block exits.
 */
package app.diary.ui

import androidx.glance.appwidget.updateAll
import app.widget.WidgetUpdater
import com.obrotec.app.data.model.Entry
import kotlinx.coroutines.CoroutineScope

internal class SaveEntriesCoroutine(
    val viewModel: PurchaseLogViewModel,
    val entries: ArrayList<Entry>,
    val fromSettings: Boolean,
    val isRefresh: Boolean,
    val index: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            this@SaveEntriesCoroutine.viewModel.entries.database.insertAll(this@SaveEntriesCoroutine.entries)
            this@SaveEntriesCoroutine.viewModel.status.value = SaveFinished
            // trySend does not suspend, so if the channel cannot take the event it is dropped
            // instead of holding up the save.
            this@SaveEntriesCoroutine.viewModel.eventChannel.trySend(SealedState(false, this@SaveEntriesCoroutine.fromSettings, this@SaveEntriesCoroutine.isRefresh, this@SaveEntriesCoroutine.index, null))
            val context: android.content.Context = this@SaveEntriesCoroutine.viewModel.context ?: return
            // A failed widget refresh does not fail the save
            runCatching { WidgetUpdater().updateAll(context) }
        } finally {
            // This also runs when insertAll throws, so a failed save still clears the flag while
            // the exception keeps propagating.
            this@SaveEntriesCoroutine.viewModel.isSaving = false
        }
    }
}
