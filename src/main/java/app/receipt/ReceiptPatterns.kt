package app.receipt

import java.util.regex.Pattern

object ReceiptPatterns {
    /** A price with decimals, e.g. 4.50 or 1,234.99; group 1 is the number. */
    val priceRegex: Pattern = Pattern.compile("(\\d{1,3}(?:,\\d{3})+(?:\\.\\d+)?|\\d+\\.\\d+)")
}
