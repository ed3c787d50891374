package app.advisor

/** Guessed intent for a free-text advisor query, with its confidence and an optional reply. */
data class AdvisorIntentGuess(
  val intent: Intent,
  val confidence: Double,
  val reply: String?,
)
