package app.receipt

import app.advisor.ScanResult
import app.advisor.ScannedLineItem
import signin.SessionManager
import app.ui2.JsonParser
import kotlinx.coroutines.flow.firstOrNull

/**
 * Sends receipt raw text to the `parse_receipt` edge function and returns
 * a fully structured [ScanResult].
 *
 * Returns null on:
 *   - Backend not configured, or no signed-in session with an access token
 *   - Edge function unreachable or returns an error
 *   - Response has fewer than 1 item or more than 20 items
 *   - Item names cannot be matched to the raw text
 *   - Item prices cannot be verified against the raw text
 *   - The total ([expectedTotal], or the reported totalCents if none was given)
 *     doesn't match the sum of parsed items
 */
class ReceiptParser(
    private val config: SupabaseConfig,
    private val sessionStore: SessionManager,
) {
    suspend fun parseReceipt(
        rawText: String,
        expectedTotal: Long?,
    ): ScanResult? {
        // Skip the request entirely if the backend isn't configured.
        if (!config.isConfigured) return null

        val trimmed = rawText.trim()
        // Blank or oversized text is rejected before any request is made.
        if (trimmed.isBlank() || trimmed.length > 8192) return null

        val token = sessionStore.storeSettings.firstOrNull()?.accessToken
            ?.takeIf { it.isNotBlank() } ?: return null

        // The trailing slash is stripped so the path never contains "//".
        val url     = "${config.url.trimEnd('/')}/functions/v1/parse_receipt"
        val headers = mapOf(
            "apikey"         to config.anonKey,
            "Authorization"  to "Bearer $token",
            "Accept"         to "application/json",
        )
        val priceRegex = ReceiptPatterns.priceRegex
        // Minimal quickJson encoding — walks code points; characters above U+FFFF
        // are stored as two UTF-16 chars and are copied through unchanged.
        val quickJson = buildString(trimmed.length + 8) {
            var i = 0
            while (i < trimmed.length) {
                val cp = trimmed.codePointAt(i)
                when {
                    cp == '\\'.code -> append("\\\\")
                    cp == '"'.code  -> append("\\\"")
                    cp == '\n'.code -> append("\\n")
                    cp == '\r'.code -> append("\\r")
                    cp == '\t'.code -> append("\\t")
                    cp < 0x20       -> append("\\u%04x".format(cp))
                    else            -> append(Character.toChars(cp))
                }
                // Advancing by charCount handles a surrogate pair once, as one code point.
                i += Character.charCount(cp)
            }
        }
        val body = """{"rawText":"$quickJson"}"""

        val responseBody = RequestSender
            .sendRequest(
                url            = url,
                method         = "POST",
                headers        = headers,
                body           = body,
            )
            .getOrNull()
            ?: return null

        if (responseBody.isBlank()) return null

        // ── Parse the edge function's JSON field by field using JsonParser ──

        // Skip optional "user" wrapper, then use JsonParser for field access.
        val json = JsonParser.extractUserObject(responseBody) ?: responseBody
        // Blank strings are treated the same as absent fields.
        fun String.nullable() = takeIf { it.isNotBlank() }

        val payload = run {
            val storeName  = JsonParser.extractNullableString(json, "storeName")?.nullable()
            val date       = JsonParser.extractNullableString(json, "date")?.nullable()
            val totalCents = JsonParser.extractLong(json, "totalCents")

            // Items array: bracket-count to isolate the array slice, then per-element
            // extractString/Long.
            val itemsStart   = Regex("\"items\"\\s*:\\s*\\[").find(json)?.range?.last
                ?: return null
            var depth = 0
            var arrEnd = -1
            for (i in JsonParser.outsideStrings(json, itemsStart)) {
                // itemsStart is the index of the opening '[', so depth reaches 1 immediately and
                // arrEnd is its matching ']'.
                when (json[i]) { '[' -> depth++; ']' -> if (--depth == 0) { arrEnd = i; break } }
            }
            if (arrEnd == -1) return null
            val itemsJson = json.substring(itemsStart, arrEnd + 1)

            // Split items array into individual objects using brace-count.
            val objs = mutableListOf<String>()
            depth = 0; var objStart = -1
            // Only top-level braces open and close an object, so nested objects stay inside their
            // parent item.
            JsonParser.outsideStrings(itemsJson, 0).forEach { i ->
                when (itemsJson[i]) {
                    '{' -> { if (depth++ == 0) objStart = i }
                    '}' -> { if (--depth == 0 && objStart != -1) { objs += itemsJson.substring(objStart, i + 1); objStart = -1 } }
                }
            }

            val items = objs.mapNotNull { obj ->
                val name  = JsonParser.extractString(obj, "name")?.trim() ?: return@mapNotNull null
                val costCents = JsonParser.extractLong(obj, "costCents") ?: return@mapNotNull null
                // Items with a one-character name or a zero or negative cost are dropped
                // individually; only an empty result fails the parse.
                if (name.length < 2 || costCents <= 0L) return@mapNotNull null
                ParsedReceiptItem(name, costCents)
            }.takeIf { it.isNotEmpty() } ?: return null

            ParsedReceiptPayload(storeName, date, totalCents, ArrayList(items))
        }

        // Reasonable item-count bounds.
        val items = payload.items
        if (items.isEmpty() || items.size > 20) return null

        // ── Guard 1: reject if the receipt total doesn't match ──
        // Check against the caller-provided [expectedTotal] first, falling back to
        // the edge function's reported totalCents only if the caller didn't supply one.
        val totalToCheck = expectedTotal ?: payload.totalCents
        // When neither a caller total nor a reported total exists, the sum check is skipped.
        if (totalToCheck != null) {
            val itemsSum = items.sumOf { it.costCents }
            if (itemsSum != totalToCheck) return null
        }

        val rawLines = trimmed.lines().map { it.trim() }.filter { it.isNotEmpty() }

        for (item in items) {
            // 1. Words of 2+ chars must be verifiable in the raw scanned text.
            val words = item.name.split(Regex("[\\s\\-.,'()]+"))
                .map { it.trim() }
                .filter { it.length >= 2 }
            if (words.isEmpty()) return null
            // Each word may occur anywhere in the whole text, ignoring case, not necessarily on
            // one line.
            val wordMatched = words.all { word -> trimmed.contains(word, ignoreCase = true) }
            if (!wordMatched) return null

            // 2. The cost cents value must appear on a raw text line matching the name
            val nameLines = rawLines.filter { line -> words.any { line.contains(it, ignoreCase = true) } }
            if (nameLines.isEmpty()) return null
            
            val hasCost = nameLines.any { line ->
                val matcher = priceRegex.matcher(line)
                val lineNums = mutableListOf<Long>()
                while (matcher.find()) {
                    // The first capture group holds the number; thousands commas are dropped
                    // before splitting on the decimal point.
                    val numStr = matcher.group(1)?.replace(",", "")?.trim() ?: continue
                    val split = numStr.split(".")
                    val dollars = split[0].toLongOrNull() ?: continue
                    // Cents are padded and cut to two digits: "4.5" becomes 450, "1,234.99"
                    // becomes 123499, and "4.999" keeps only 99.
                    val cents = if (split.size > 1) split[1].padEnd(2, '0').take(2).toIntOrNull() ?: 0 else 0
                    lineNums += dollars * 100 + cents
                }
                
                // A line like "2 @ 1.50 3.00" yields [150, 300]; only 300 is accepted, so a unit
                // price alone never verifies a multi-price line.
                val matches = if (lineNums.size >= 2) {
                    // Several prices on the line: the item cost must equal the last one.
                    item.costCents == lineNums.let { it.last() }
                } else {
                    // A single price, or none: the cost must appear exactly.
                    item.costCents in lineNums
                }
                matches
            }
            if (!hasCost) return null
        }

        // Parse date string (YYYY-MM-DD) to epoch millis; null on parse failure.
        val dateEpochMillis: Long? = payload.date
            ?.takeIf { it.isNotBlank() }
            ?.let { dateStr ->
                try {
                    val fmt = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
                    // The parsed date is midnight UTC.
                    fmt.timeZone = java.util.TimeZone.getTimeZone("UTC")
                    // Strict parsing rejects impossible dates such as February 30 instead of
                    // rolling them over.
                    fmt.isLenient = false
                    fmt.parse(dateStr.trim())?.time
                } catch (e: Exception) { null }
            }

        val scanItems = items.map { item -> ScannedLineItem(item.name, item.costCents) }

        return ScanResult(
            storeName   = payload.storeName,
            dateMillis  = dateEpochMillis,
            items       = scanItems,
            rawText     = trimmed,
            totalCents  = totalToCheck,
        )
    }
}
