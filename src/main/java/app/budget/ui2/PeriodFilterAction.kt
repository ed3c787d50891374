/*
 * Applies one filter choice to a BudgetViewModel when invoked. Ids 0 to 2 write filterState
 * directly, with 0 clearing it to null. Ids 3, 4 and 5 call setFilter with ALL, DAY and WEEK, and
 * any other id calls it with MONTH.
 */
package app.budget.ui2

import app.advisor.BudgetPeriod

class PeriodFilterAction(
    private val owner: BudgetViewModel,
    private val selectionId: Int,
) : () -> Unit {
    override fun invoke() {
        when (selectionId) {
            0 -> owner.filterState.value = null
            1 -> owner.filterState.value = com.obrotec.app.data.model.EntryType.NEED
            2 -> owner.filterState.value = com.obrotec.app.data.model.EntryType.WANT
            3 -> owner.setFilter(BudgetPeriod.ALL)
            4 -> owner.setFilter(BudgetPeriod.DAY)
            5 -> owner.setFilter(BudgetPeriod.WEEK)
            else -> owner.setFilter(BudgetPeriod.MONTH)
        }
    }
}
