package app.advisor

/** A budget status that is set (a null BudgetStatus? means no budget for the day). */
typealias ActiveBudgetStatus = BudgetStatus

/** Spent more than the budget. */
val BudgetStatus.isOver: Boolean get() = remaining < 0L
