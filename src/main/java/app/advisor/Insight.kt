/*
 * Immutable insight: type, title, body text, accent and a numeric priority.
 */
package app.advisor

data class Insight(
    val type: InsightType,
    val title: String,
    val body: String,
    val accent: Accent,
    val priority: Int,
)
