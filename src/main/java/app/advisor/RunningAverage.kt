/*
 * Keeps a running sum of element vertical centers for an average. The limit is based on the seed
 * element's height and is never below 1.0.
 */
package app.advisor

class RunningAverage(initial: ReceiptTextElement) {
    var total: Double = initial.centerY.toDouble()
    val values = arrayListOf(initial)
    var limit: Double = maxOf(1.0, (initial.bottom - initial.top).toDouble())

    fun average(): Float = (total / values.size).toFloat()
}
