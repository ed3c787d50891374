package app.advisor

/** Home's insight on today's split. */
sealed interface DayInsight

data object NoInsight : DayInsight

data class TextInsight(val text: String) : DayInsight
