package app.ui2

import app.advisor.QuotaState
import app.advisor.StreakCalculator

/** Free logs a day before bonus and carried logs. */
const val FREE_DAILY_LOGS = 20

/**
 * The quota as it stands on [today]: the same day is kept; a new day starts at zero, carrying the
 * unused logs of yesterday when something was logged then (the logging streak stays active).
 */
fun rollOverQuota(state: QuotaState, today: String): QuotaState {
    if (state.day == today) return state
    val yesterday = StreakCalculator.parseDate(today)?.let { StreakCalculator.parseDate(state.day) == it - StreakCalculator.DAY_MILLIS }
    val carried = if (yesterday == true && state.logsCreated > 0) maxOf(0, QuotaMath.compare(state, state.day)) else 0
    return QuotaState(today, 0, carried, 0, 0)
}

object QuotaMath {
    fun dayOf(state: QuotaState, today: String): QuotaState = rollOverQuota(state, today)

    /** Logs still allowed on [today] by a state rolled to it; 0 or less means the quota is used. */
    fun compare(state: QuotaState, today: String): Int =
        if (state.day != today) FREE_DAILY_LOGS
        else FREE_DAILY_LOGS + state.carriedLogs + state.bonusLogs - state.logsCreated
}
