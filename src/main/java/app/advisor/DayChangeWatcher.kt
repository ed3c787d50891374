package app.advisor

import java.util.Calendar
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.math.max
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive

/**
 * Emits today's date key, then waits until the next local midnight and emits again; a wait
 * that ends before the date has changed (the clock lags the timer) just waits again.
 */
internal fun dayChangeFlow(): Flow<String> = flow {
    // Starts null so the first pass always emits.
    var lastDayKey: String? = null

    while (currentCoroutineContext().isActive) {
        val now = System.currentTimeMillis()
        val calendar = Calendar.getInstance().apply { timeInMillis = now }
        // Locale.US keeps the key in ASCII digits whatever the device locale is.
        val currentDayKey = "%04d-%02d-%02d".format(
            Locale.US,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH),
        )

        if (currentDayKey != lastDayKey) {
            emit(currentDayKey)
            lastDayKey = currentDayKey
        }

        val next = Calendar.getInstance().apply {
            timeInMillis = now
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            // Zeroing the time and adding one day gives the next local midnight; Calendar rolls
            // month and year ends over.
            add(Calendar.DAY_OF_YEAR, 1)
        }.timeInMillis
        // The one-second floor stops a zero or negative wait from spinning the loop.
        delay(max(next - now, 1_000L))
    }
}

/** The `flow {}` block that forwards [dayChangeFlow]; the arguments are ignored. */
class DayChangeWatcher(unused: Int = 0, completion: Continuation<*>? = null) : suspend (FlowCollector<String>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<String>) = collector.emitAll(dayChangeFlow())
}
