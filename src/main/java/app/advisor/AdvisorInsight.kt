package app.advisor

/**
 * One piece of advice the advisor returns to the card, with the source it cites.
 */
data class AdvisorInsight(
  val headline: String,
  val advice: String,
  val citation: AdvisorCitation,
  /** Whether the insight is shown as a warning. */
  val isWarning: Boolean,
)
