package app.advisor

/** The kind of an insight; the insight card colours it by ordinal (good, neutral, warning). */
enum class InsightType { POSITIVE, NEUTRAL, WARNING }

/** The accent an insight is drawn with. */
enum class Accent { NEED, WANT, NEUTRAL }
