/*
 * Shows a fixed read-failure message on the given host; invoke suspends until the snackbar is
 * dismissed.
 */
package app.budget.ui2

import androidx.compose.material3.SnackbarHostState

internal class FileReadErrorSnackbar(
    private val snackbarHost: SnackbarHostState
) {
    suspend fun invoke() {
        snackbarHost.showSnackbar("Couldn't read that file.")
    }
}
