/*
 * The reply buildSpoken assembles: joined text, citation, warning flag, idea.
 */
package app.advisor

data class Spoken(
    val text: String,
    val citation: AdvisorCitation,
    val isWarning: Boolean,
    val idea: Idea,
)
