package app.budget.ui2

import com.obrotec.app.data.model.Entry
import app.data.dao.EntryDaoImpl
import app.support.ComposeRunner
import app.widget.WidgetUpdater

suspend fun deleteEntry(
    budgetViewModel: BudgetViewModel,
    entry: Entry
) {
    (budgetViewModel.entryRepository.database as EntryDaoImpl).delete(entry)
    // Without a context the delete still stands; only the widget refresh is skipped.
    val context = budgetViewModel.context ?: return
    try {
        ComposeRunner.updateAll(WidgetUpdater(), context)
    } catch (e: Throwable) {
        // Widget refresh failures are ignored.
    }
}
