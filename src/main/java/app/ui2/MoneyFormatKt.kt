package app.ui2

/**
 * Sanitiser for money inputs: only digits and at most one
 * decimal point, capped at 2 fractional digits.
 */
fun sanitizeNumber (input: String): String {
	val sb = StringBuilder()
	for (c in input) {if (c.isDigit() || c == '.') sb.append(c)}

	val s = sb.toString()
	// Extra dots drop everything after them: "1.234.5" gives "1.23".
	val parts = s.split(".")

	if (parts.size <= 1) return s

	return parts[0] + "." + parts[1].take(2)
}

/**
 * Parse a user-typed amount into an integer number of cents. Returns null
 * for empty / malformed input. Whitespace is trimmed, commas are stripped
 * (so "1,234.50" parses).
 */
fun parseCents (input: String): Long? {
	val clean = input.replace(",", "").trim()
	if (clean.isEmpty()) return null
	if (!clean.matches(Regex("^\\d+(\\.\\d{0,2})?$"))) return null

	val parts = clean.split(".")
	val whole = parts[0].toLongOrNull() ?: return null
	// The fraction is padded to cents: "1.5" gives 150 and "1." gives 100.
	val frac = if (parts.size > 1) {parts[1].padEnd(2, '0').take(2).toIntOrNull() ?: return null}
			   else 0

	return whole * 100L + frac
}

/** Render an integer number of cents as a plain decimal string (no currency symbol). */
fun formatCents (cents: Long): String {
	val whole = cents / 100

	// The sign stays on the whole part only: -1999 gives "-19.99".
	var frac = Math.abs(cents % 100).toString().padStart(2, '0')
	// Whole amounts drop the fraction: 1900 gives "19".
	if (frac == "00") return whole.toString()
	// Between -99 and -1 cents the whole part is 0 and carries no sign: add it, so -50 gives "-0.50".
	val sign = if (cents < 0 && whole == 0L) "-" else ""

	return "$sign$whole.$frac"
}

/** Render with a currency symbol prepended, e.g. "$ 19.99". */
fun formatWithSymbol (symbol: String, cents: Long): String {
			val sign = if (cents < 0 && cents / 100 == 0L) "-" else ""
			return "$symbol $sign${cents / 100}.${Math.abs(cents % 100).toString().padStart(2, '0')}"
	}

/** The same rendering under the name the onboarding and split screens use. */
fun formatMoney (symbol: String, cents: Long): String = formatWithSymbol(symbol, cents)
