package app.advisor

/** Today's budget state: the cents still [remaining] (negative when over) and the spent share. */
open class BudgetStatus(
    val remaining: Long,
    val progress: Float,
)
