package app.advisor

/** What an advisor question is about, as AdvisorRules.classify reads it. */
enum class Intent { GREETING, RATIO, WEEKEND, STREAK, HEALTH, ANALYZE, OVERSPEND, BUY, GROUNDING }
