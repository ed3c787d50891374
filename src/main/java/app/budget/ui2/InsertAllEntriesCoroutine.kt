/*
 * Inserts each entry through the repository's database cast to EntryDaoImpl, then refreshes the
 * widgets when a context is present.
 */
package app.budget.ui2

import com.obrotec.app.data.model.Entry
import app.data.dao.EntryDaoImpl
import androidx.glance.appwidget.updateAll
import app.widget.WidgetUpdater

suspend fun insertAllEntries(
    budgetViewModel: BudgetViewModel,
    entries: ArrayList<Entry>
) {
    // One DAO call per entry in list order; an empty list writes nothing but still refreshes.
    for (entry in entries) {
        (budgetViewModel.entryRepository.database as EntryDaoImpl).insert(entry)
    }
    val context = budgetViewModel.context ?: return
    try {
        WidgetUpdater().updateAll(context)
    } catch (e: Throwable) {
        // Widget refresh failures are ignored.
    }
}
