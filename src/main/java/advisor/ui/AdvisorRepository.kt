/*
 * Answers an advisor question with one ready-made ChatMessage whose text is fixed, apart from
 * amounts filled in from the question. fetch reads the currency symbol once and takes an amount
 * pair from the question's numbers. It then answers a budget question directly, or picks a reply
 * by the intent AdvisorRules.classify returns. Each reply carries a notebook constant and a true
 * or false flag.
 */
package advisor.ui

import app.advisor.AdvisorRules
import app.advisor.ChatMessage
import app.advisor.Intent
import app.preferences.AppPreferences
import app.ui2.formatWithSymbol
import kotlinx.coroutines.flow.first

/**
 * The advisor's answers. They come from the app's own rules (AdvisorRules), each with the study
 * notebook it cites; amounts in a question are whole currency units.
 */
class AdvisorRepository(private val preferences: AppPreferences) {

    suspend fun fetch(query: String): ChatMessage {
        // Only the first value the symbol flow emits is read, so a symbol changed mid-question
        // applies from the next question on. A null symbol falls back to the fixed one here.
        val symbol = preferences.currencySymbolFlow.first() ?: "\u20B1"
        val range = AdvisorRules.amountRange(AdvisorRules.extractNumbers(query))
        // Amounts are converted to cents for formatWithSymbol, so a range of (500, 300) prints the
        // symbol with 30000, 50000 and 20000 cents.
        val money = { units: Long -> formatWithSymbol(symbol, units * 100) }
        // A question about how to budget an amount is answered before its keywords are read.
        if (AdvisorRules.isBudgetQuestion(query)) {
            // This check runs before classify, so a budget question never reaches the intent
            // branches below, whatever keywords it holds.
            val text = if (range != null) {
                "Plan on ${money(range.second)}, not ${money(range.first)}, and keep the ${money(range.first - range.second)} difference for Needs. Write each purchase down when you pay."
            } else {
                "Give Needs the bigger half of the amount first, then decide on Wants with what is left."
            }
            return AdvisorRules.advisorMessage(text, AdvisorRules.NOTEBOOK_1, false)
        }
        // The when covers every Intent value and has no else, so a new Intent value will not
        // compile until it gets a branch here.
        return when (AdvisorRules.classify(query)) {
            Intent.GREETING -> AdvisorRules.advisorMessage(
                "Hello. Ask me about a purchase, your Needs and Wants, or today's budget.",
                AdvisorRules.NOTEBOOK_2, false,
            )
            // Apart from a budget question, this is the only reply that uses the question's
            // amounts. Without a range it falls back to the plain 24-hour rule.
            Intent.BUY, Intent.OVERSPEND -> AdvisorRules.advisorMessage(
                if (range != null) {
                    "Between ${money(range.first)} and ${money(range.second)}, the ${money(range.second)} choice leaves ${money(range.first - range.second)} for later. If it is a Want, wait 24 hours before you buy it."
                } else {
                    "If it is a Want, wait 24 hours before you buy it, and write it down when you pay."
                },
                AdvisorRules.NOTEBOOK_2, true,
            )
            Intent.RATIO, Intent.ANALYZE, Intent.HEALTH -> AdvisorRules.advisorMessage(
                "Needs should be the bigger half of your spending, so the same money lasts longer. Mark each purchase Need or Want when you log it.",
                AdvisorRules.NOTEBOOK_1, false,
            )
            Intent.WEEKEND, Intent.STREAK -> AdvisorRules.advisorMessage(
                "Before the weekend, pick the Wants you will allow and write each one down when you pay.",
                AdvisorRules.NOTEBOOK_2, false,
            )
            Intent.GROUNDING -> AdvisorRules.advisorMessage(
                "I answer from your diary and the study notes. Ask about a purchase, your Needs and Wants, or your budget.",
                AdvisorRules.NOTEBOOK_1, false,
            )
        }
    }
}
