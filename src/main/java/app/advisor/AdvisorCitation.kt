package app.advisor

/**
 * A source the advisor cites with each insight.
 */
data class AdvisorCitation(
  val title: String,
  val section: String,
  val notebookUrl: String = "https://notebook.google.com/",
)
