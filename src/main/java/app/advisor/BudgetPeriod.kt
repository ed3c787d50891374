package app.advisor

/** The spending windows the period statement and the history filter offer. */
enum class BudgetPeriod { DAY, WEEK, MONTH, ALL }
