/*
 * Turns the advisor's inputs into one screen state. It summarises the entries, picks a single
 * insight by testing conditions in a fixed priority, and builds a recovery plan of daily limits
 * when today is over an enabled budget. In the view model the String argument is the stored
 * spending goal and the Boolean is the loading flag, and the Boolean is passed through to the
 * result unchanged.
 */
package advisor.ui

import app.advisor.AdvisorCitation
import app.advisor.AdvisorInsight
import app.advisor.RecoveryPlan
import app.advisor.SpendingInsights
import app.ui2.formatWithSymbol
import kotlin.math.roundToInt

class InsightSuspendLambda : suspend (AdvisorInputs, String, Boolean) -> AdvisorUiState {

    override suspend fun invoke(inputs: AdvisorInputs, query: String, include: Boolean): AdvisorUiState {
        // One timestamp serves both the entitlement check and the summary, so both judge the same
        // moment.
        val nowMillis = System.currentTimeMillis()
        val hasPremium = inputs.entitlement.hasMaxAccess(nowMillis)
        val summary = SpendingInsights.buildSummary(
            inputs.entries,
            inputs.dailyBudgetCents,
            query,
            nowMillis,
            inputs.currencySymbol
        )

        val topWantItems = summary.topWantItems
        // An empty list becomes null so the fallback text is used; with no Want items the last
        // insight reads "no big Want items yet".
        val wantsList = if (topWantItems.isEmpty()) null else topWantItems
        val wantsText = wantsList?.let { it.joinToString(", ") } ?: "no big Want items yet"

        val todayTotalCents = summary.todayTotalCents
        val budgetEnabled = summary.budgetOn
        val remainingCents = summary.remainingCents

        // Cases are tried top to bottom and the first match wins, so being over budget outranks
        // Wants leading, which outranks streaks, the analyze goal and being inside the budget.
        val insight = when {
            budgetEnabled && remainingCents < 0L -> {
                val citation = AdvisorCitation(
                    "Notebook #3: Impulse Recovery",
                    "NotebookLM Section 4.5 — Compensatory Sinking Protocol"
                )
                AdvisorInsight(
                    "Today went over",
                    "You went over today's budget. For the next 3 days, spend less on Wants and leave Needs as they are. About a third less on Wants tomorrow is enough to catch up.",
                    citation,
                    true
                )
            }

            // Only checked with a positive week total; the percent shown is wantsPct rounded to
            // the nearest whole number, so 62.5 shows as 63.
            summary.weekTotalCents.compareTo(0) > 0 && summary.wantsCents > summary.needsCents -> {
                val percent = summary.wantsPct.roundToInt()
                val body =
                    "Wants are $percent% of this week, ahead of Needs. Wait 24 hours before another Want. Needs should be the bigger half, so the same money lasts longer."
                AdvisorInsight(
                    "Wants are ahead of Needs",
                    body,
                    AdvisorCitation(
                        "Notebook #1: Budgetary Equilibrium",
                        "NotebookLM Section 1.2 — Binary Classification Dynamics"
                    ),
                    true
                )
            }

            // A streak of five or more days is caught here first, so the next case only sees
            // streaks of 2 to 4 days.
            summary.streakDays >= 5 -> {
                val body =
                    "You are on a ${summary.streakDays}-day streak. Before the weekend, pick the Wants you will allow and write each one down when you pay."
                AdvisorInsight(
                    "Weekend streak plan",
                    body,
                    AdvisorCitation(
                        "Notebook #2: Behavioral Friction",
                        "NotebookLM Section 3.1 — Real-Time Friction Behavioral Control"
                    ),
                    false
                )
            }

            summary.streakDays >= 2 -> {
                val body =
                    "You are on a ${summary.streakDays}-day streak. One more day of writing purchases down keeps the habit going."
                AdvisorInsight(
                    "Keep the streak",
                    body,
                    AdvisorCitation(
                        "Notebook #2: Behavioral Friction",
                        "NotebookLM Section 3.1 — Real-Time Friction Behavioral Control"
                    ),
                    false
                )
            }

            // The goal comes from preferences and defaults to "track" when unset, so this case
            // applies only when the stored value is exactly analyze.
            summary.spendingGoal == "analyze" && summary.weekTotalCents.compareTo(0) > 0 -> {
                val needsPct = summary.needsPct.roundToInt()
                val wantsPct = summary.wantsPct.roundToInt()
                val sym = summary.currencySymbol
                val today = formatWithSymbol(sym, summary.todayTotalCents)
                val week = formatWithSymbol(sym, summary.weekTotalCents)
                val body = "This week is " + needsPct + "% Needs and " + wantsPct + "% Wants. Today is " + today +
                    " of " + week + ". Next week, check whether Needs stayed the bigger half."
                AdvisorInsight(
                    "This week, side by side",
                    body,
                    AdvisorCitation(
                        "Notebook #1: Budgetary Equilibrium",
                        "NotebookLM Section 1.2 — Binary Classification Dynamics"
                    ),
                    false
                )
            }

            // The remainder is non-negative here; a negative remainder with the budget on was
            // already caught by the first case.
            budgetEnabled && remainingCents.compareTo(0) >= 0 -> {
                val body =
                    "Today is inside your budget, with ${formatWithSymbol(summary.currencySymbol, remainingCents)} remaining. Write Wants down when you pay, so an extra has to get past that pause."
                AdvisorInsight(
                    "Today is inside the budget",
                    body,
                    AdvisorCitation(
                        "Notebook #2: Behavioral Friction",
                        "NotebookLM Section 3.1 — Real-Time Friction Behavioral Control"
                    ),
                    false
                )
            }

            else -> {
                // Catches everything left, for example a disabled budget with a streak under 2 and
                // a goal other than analyze.
                val body =
                    "Needs are the bigger part of your spending. Biggest Wants so far: $wantsText. Keep writing each purchase down when you pay."
                AdvisorInsight(
                    "Needs are leading",
                    body,
                    AdvisorCitation(
                        "Notebook #2: Behavioral Friction",
                        "NotebookLM Section 3.1 — Real-Time Friction Behavioral Control"
                    ),
                    false
                )
            }
        }

        // Spending limits for the coming days when today is over the budget.
        val recoveryPlan = if (budgetEnabled) {
            // Adding today's spend back to the remainder gives the day's limit: a remainder of
            // -500 and today's spend of 2500 give a limit of 2000. A limit of zero or less yields
            // no plan.
            val limit = remainingCents + todayTotalCents
            if (limit.compareTo(0) > 0) {
                // This works out to minus remainingCents, so a plan exists only when the remainder
                // is negative; in the example above it is 500.
                val overByCents = todayTotalCents - limit
                if (overByCents > 0) {
                    // Tomorrow's limit cuts a third of today's Wants and the three-day limit cuts
                    // a fifth, with integer division dropping fractions; 1200 cents of Wants give
                    // 1604 and 1760.
                    val oneDay = limit - (summary.wantsTodayCents * 33 / 100)
                    val threeDays = limit - (summary.wantsTodayCents * 20 / 100)
                    // Negative limits are clamped to 0, and the unchanged limit comes last.
                    val values = listOf(
                        if (oneDay.compareTo(0) < 0) 0L else oneDay,
                        if (threeDays.compareTo(0) < 0) 0L else threeDays,
                        limit
                    )
                    // The flag is set when the overage is more than a quarter of the limit: 500 ×
                    // 4 = 2000 is not above 2000, so it is false in the example.
                    RecoveryPlan(overByCents, values, overByCents * 4 > limit)
                } else {
                    null
                }
            } else {
                null
            }
        } else {
            null
        }

        return AdvisorUiState(
            insight,
            recoveryPlan,
            inputs.messages,
            inputs.currencySymbol,
            include,
            hasPremium
        )
    }

}
