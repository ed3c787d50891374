package app.advisor

/** The idea a reply teaches, one for each study notebook AdvisorRules cites. */
enum class Idea { EQUILIBRIUM, FRICTION }
