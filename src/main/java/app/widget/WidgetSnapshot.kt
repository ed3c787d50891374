package app.widget

/**
 * Amounts are in cents, and the percentages are whole numbers.
 */
data class WidgetSnapshot(
    val symbol: String,
    val needsCents: Long,
    val wantsCents: Long,
    val needPct: Int,
    val wantPct: Int,
    val streakDays: Int,
    val empty: Boolean
)
