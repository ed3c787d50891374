/*
 * Deletes one entry through the repository's database cast to EntryDaoImpl, then refreshes the
 * widgets when a context is present.
 */
package app.budget.ui2

import com.obrotec.app.data.model.Entry
import app.data.dao.EntryDaoImpl
import androidx.glance.appwidget.updateAll
import app.widget.WidgetUpdater

suspend fun deleteEntry(
    budgetViewModel: BudgetViewModel,
    entry: Entry
) {
    (budgetViewModel.entryRepository.database as EntryDaoImpl).delete(entry)
    val context = budgetViewModel.context ?: return
    // Catching Throwable keeps a widget failure from failing the finished delete.
    try {
        WidgetUpdater().updateAll(context)
    } catch (e: Throwable) {
        // Widget refresh failures are ignored.
    }
}
