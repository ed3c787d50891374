package app.advisor

/** No daily budget for the day. */
object NoBudget : BudgetStatus(0L, 0.0f)

/** The day's budget is still being read. */
object BudgetLoading : BudgetStatus(0L, 0.0f)

/** A day with a budget of [limitCents], of which [spentCents] are spent. */
class LimitedBudget(val spentCents: Long, val limitCents: Long) :
    BudgetStatus(limitCents - spentCents, spentCents.toFloat() / limitCents)

/** The outcome of the Want friction check; [needsConfirm] asks the user to confirm the Want. */
data class FrictionCheck(val message: String, val source: String, val needsConfirm: Boolean)

object StreakMath {
    /** The logging streak that [now]'s day reaches, counting that day when it has a key. */
    fun dayIndex(dayKeys: List<String>, now: Long): Int = StreakCalculator.computeStreak(dayKeys, now)
}
