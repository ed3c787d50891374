/*
 * Reports how many entries a CSV import produced, using a singular or plural noun.
 */
package app.budget.ui2

import androidx.compose.material3.SnackbarHostState
import app.advisor.CsvImportResult

internal class ImportSuccessSnackbar(
    private val snackbarHost: SnackbarHostState,
    private val importResult: CsvImportResult,
) {
    suspend fun invoke() {
        val entries = importResult.entries.size
        // For example, a count of 1 gives "Imported 1 entry.", while 0 or 5 give "entries".
        snackbarHost.showSnackbar("Imported " + entries + " " + (if (entries == 1) "entry" else "entries") + ".")
    }
}
