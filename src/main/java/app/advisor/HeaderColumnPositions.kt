/*
 * Wraps a list of untyped, nullable boxes for header column positions.
 */
package app.advisor

data class HeaderColumnPositions(
    val boxes: List<Any?>
)
