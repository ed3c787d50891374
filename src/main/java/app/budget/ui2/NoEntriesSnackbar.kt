/*
 * Shows a fixed message that the CSV gave no valid entries; invoke suspends until dismissed.
 */
package app.budget.ui2

import androidx.compose.material3.SnackbarHostState

internal class NoEntriesSnackbar(private val snackbarHost: SnackbarHostState) {
    suspend fun invoke() {
        snackbarHost.showSnackbar("No valid entries found in that CSV.")
    }
}
