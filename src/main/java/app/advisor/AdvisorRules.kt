package app.advisor

internal object AdvisorRules {
    val NOTEBOOK_1 = AdvisorCitation(
        title = "Notebook #1: Budgetary Equilibrium",
        section = "NotebookLM Section 1.2 — Binary Classification Dynamics",
    )

    val NOTEBOOK_2 = AdvisorCitation(
        title = "Notebook #2: Behavioral Friction",
        section = "NotebookLM Section 3.1 — Real-Time Friction Behavioral Control",
    )

    val ADVICE_INTENTS = setOf(
        Intent.RATIO,
        Intent.STREAK,
        Intent.HEALTH,
        Intent.OVERSPEND,
        Intent.BUY,
        Intent.ANALYZE,
    )

    fun advisorMessage(text: String, citation: AdvisorCitation, isWarning: Boolean) =
        ChatMessage(
            id = "advisor_${System.currentTimeMillis()}",
            sender = MessageSender.ADVISOR,
            text = text,
            citation = citation,
            isWarning = isWarning,
            idea = null,
        )

    fun classify(userMessage: String): Intent {
        val lower = userMessage.lowercase()
        return when {
            GREETING_PATTERN.containsMatchIn(lower) -> Intent.GREETING
            lower.contains("ratio") || lower.contains("share") || lower.contains("split") ||
                lower.contains("percent") || lower.contains("percentage") -> Intent.RATIO
            lower.contains("weekend") || lower.contains("saturday") || lower.contains("sunday") -> Intent.WEEKEND
            lower.contains("streak") || lower.contains("consecutive") -> Intent.STREAK
            lower.contains("health") || lower.contains("healthy") || lower.contains("situation") -> Intent.HEALTH
            lower.contains("goal") || lower.contains("analyze") || lower.contains("analysis") -> Intent.ANALYZE
            lower.contains("overspend") || lower.contains("exceed") || lower.contains("over budget") ||
                lower.contains("over the limit") || lower.contains("over limit") -> Intent.OVERSPEND
            lower.contains("buy") || lower.contains("afford") || lower.contains("purchase") ||
                lower.contains("want") -> Intent.BUY
            else -> Intent.GROUNDING
        }
    }

    /**
     * Commas are stripped before parsing and zeros dropped: "1,250.50" gives 1250.5, "0" gives
     * nothing.
     */
    fun extractNumbers(text: String): List<Double> =
        NUMBER_PATTERN.findAll(text)
            .map { it.value.replace(",", "").toDouble() }
            .filter { it > 0.0 }
            .toList()

    fun isBudgetQuestion(message: String): Boolean {
        val lower = message.lowercase()
        val hasSpecificGuidanceCue = BUDGET_PATTERN.containsMatchIn(lower)
        val hasTimeScope = TIME_PATTERN.containsMatchIn(lower)
        val hasAdvisoryIntent = ADVICE_PATTERN.containsMatchIn(lower)
        val hasAmounts = amountRange(extractNumbers(message)) != null
        return hasSpecificGuidanceCue || (hasTimeScope && hasAdvisoryIntent && hasAmounts)
    }

    /**
     * Only the first two amounts count, truncated toward zero: 12.5 and 12.9 both become 12 and
     * give null; otherwise the pair is (larger, smaller).
     */
    fun amountRange(amounts: List<Double>): Pair<Long, Long>? {
        if (amounts.size < 2) return null
        val a = amounts[0].toLong()
        val b = amounts[1].toLong()
        if (a == b) return null
        return if (a > b) a to b else b to a
    }

    /**
     * Builds the spoken reply from what the advisor is doing, an optional teaching line and an
     * optional term gloss. The lesson is engaged when the user asked for it again or the idea has
     * not been taught yet; only an engaged lesson adds the teaching line and the gloss.
     */
    fun buildSpoken(
        doing: String,
        teaching: String,
        again: String?,
        term: String?,
        idea: Idea,
        citation: AdvisorCitation,
        isWarning: Boolean,
        ctx: Lesson,
    ): Spoken {
        val engage = ctx.again || idea.name !in ctx.taught
        val line = when {
            !engage -> ""
            // outside the plain register the alternative line is used, unless the lesson was asked for again
            ctx.register != Mode.PLAIN && !ctx.again -> again.orEmpty()
            else -> teaching
        }
        // The term gloss comes last, and only in the TERMS register.
        val line2 = if (!engage || ctx.register != Mode.TERMS) "" else term.orEmpty()
        // Blank parts are dropped so no stray spaces join the rest.
        val text = listOf(doing.trim(), line.trim(), line2.trim())
            .filter { it.isNotEmpty() }
            .joinToString(" ")
        return Spoken(text, citation, isWarning, idea)
    }

    /**
     * The word patterns run on lowercased text, so none needs a case flag; the word boundaries
     * keep "hi" from matching inside "this".
     */
    val GREETING_PATTERN = Regex("""\b(hello|hi|hey|good\s+(morning|afternoon|evening))\b""")

    val BUDGET_PATTERN = Regex(
        """\bhow\s+(should\s+i|do\s+i|to)\s+budget\b|\bbudget\s+it\b""",
    )
    val TIME_PATTERN = Regex("""\b(week|weekly|day|daily|meal|per\s+meal|each\s+meal)\b""")
    val ADVICE_PATTERN = Regex(
        """\b(how|should|allocate|allocation|budget\s+it|per\s+meal|cost\s+per|each\s+meal)\b""",
    )

    // An amount with optional thousands separators and up to two decimals; a digit run that
    // follows a digit, dot or comma, or is followed by a digit, is not matched on its own.
    val NUMBER_PATTERN = Regex("""(?<![\d.,])\d+(?:,\d{3})*(?:\.\d{1,2})?(?![\d])""")
}
