package app.advisor

/**
 * What has been taught so far in one [register].
 */
data class Lesson(
  val register: Mode,
  val taught: Set<String> = emptySet(),
  val again: Boolean = false,
)
