/*
 * Runs a manual update check and reports the outcome in restoreErrorState. It uses restoringState
 * as a busy flag that blocks overlapping checks and is reset in finally.
 */
package app.settings3

import app.preferences.availableUpdate
import kotlinx.coroutines.flow.first
import java.util.concurrent.CancellationException

suspend fun updateCheckCoroutine(viewModel: SettingsViewModel) {
            if (viewModel.restoringState.value) return
            viewModel.restoringState.value = true
            viewModel.restoreErrorState.value = null
            try {
                val checked = viewModel.updateChecker.checkForUpdate(manual = true)
                val update = viewModel.preferences.availableUpdate.first()
                // A failed check gives a retry hint, a stored available update clears the message
                // to null, and otherwise the user is told they are current.
                val message = when {
                    !checked -> "Couldn't check right now. Try again."
                    update != null -> null
                    else -> "You're on the latest version."
                }
                viewModel.restoreErrorState.value = message
            } catch (cancellation: CancellationException) {
                throw cancellation
            } catch (_: Throwable) {
                viewModel.restoreErrorState.value = "Couldn't check right now. Try again."
            } finally {
                viewModel.restoringState.value = false
            }
}
