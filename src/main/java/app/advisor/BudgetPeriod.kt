package app.advisor

/** The history's period filter; HistoryFiltersContent names them by ordinal in this order. */
enum class BudgetPeriod { DAY, WEEK, MONTH, ALL }
