package app.advisor

/** A receipt read from a photo: its store, date (UTC millis), lines, text and total. */
data class ScanResult(
  val storeName: String?,
  val dateMillis: Long?,
  val items: List<ScannedLineItem>,
  val rawText: String,
  val totalCents: Long?,
)
