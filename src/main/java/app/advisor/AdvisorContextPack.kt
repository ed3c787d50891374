package app.advisor

import java.util.concurrent.TimeUnit

/**
 * The context bundle the advisor is grounded on: aggregate totals, percentages, budget
 * state, the user's spending goal and a short list of top want items. Money is in
 * integer cents, with the currency symbol to show it in.
 */
data class AdvisorContextPack(
  val todayTotalCents: Long,
  val weekTotalCents: Long,
  val needsCents: Long,
  val wantsCents: Long,
  val wantsTodayCents: Long,
  val needsPct: Double,
  val wantsPct: Double,
  val budgetOn: Boolean,
  val remainingCents: Long,
  val streakDays: Int,
  val topWantItems: List<String>,
  val spendingGoal: String,
  val currencySymbol: String,
) {
  companion object {
    /**
     * Equals 86,400,000 ms.
     */
    val ONE_DAY_MILLIS: Long = TimeUnit.DAYS.toMillis(1)

    /**
     * With no recorded streak, it counts as zero days.
     */
    const val DEFAULT_STREAK = 0
  }
}
