/*
 * STAND-IN for the backend's parse_receipt edge function (part of the backend stand-in): it reads
 * the receipt's text line by line. The first line without a price is the store, a yyyy-mm-dd or
 * m/d/yyyy date is the date, a TOTAL line the total, and every other line ending in a price is an
 * item (name = the line without its price and a leading quantity). Subtotal, tax, cash and change
 * lines are not items. Reply: {"storeName","date","totalCents","items":[{"name","costCents"}]}.
 */
package backend

import org.json.JSONArray
import org.json.JSONObject

object ReceiptTextParser {
    private val price = Regex("""(?:[₱$]|PHP|P)?\s*(\d{1,3}(?:,\d{3})+|\d+)[.](\d{2})\s*[A-Z]?$""")
    private val isoDate = Regex("""\b(\d{4})-(\d{2})-(\d{2})\b""")
    private val usDate = Regex("""\b(\d{1,2})/(\d{1,2})/(\d{4})\b""")
    private val notItems = Regex("""(?i)\b(sub-?total|vat|tax|cash|change|tendered|discount|amount due|balance)\b""")
    private val total = Regex("""(?i)^\s*(grand\s+)?total\b""")
    private val quantity = Regex("""^\d+\s*[xX@]?\s+""")

    fun parse(text: String): JSONObject? {
        var store: String? = null
        var date: String? = null
        var totalCents: Long? = null
        val items = JSONArray()
        for (raw in text.lines()) {
            val line = raw.trim()
            if (line.isEmpty()) continue
            if (date == null) {
                isoDate.find(line)?.let { date = it.value }
                    ?: usDate.find(line)?.let { m -> date = "%s-%02d-%02d".format(m.groupValues[3], m.groupValues[1].toInt(), m.groupValues[2].toInt()) }
            }
            val match = price.find(line)
            if (match == null) {
                if (store == null && isoDate.find(line) == null && usDate.find(line) == null) store = line
                continue
            }
            val cents = match.groupValues[1].replace(",", "").toLong() * 100 + match.groupValues[2].toLong()
            when {
                total.containsMatchIn(line) -> totalCents = cents
                notItems.containsMatchIn(line) -> {}
                else -> {
                    val name = line.substring(0, match.range.first).trim().replace(quantity, "").trim()
                    if (name.length >= 2 && cents > 0) items.put(JSONObject().put("name", name).put("costCents", cents))
                }
            }
        }
        if (items.length() == 0) return null
        return JSONObject().put("storeName", store ?: JSONObject.NULL).put("date", date ?: JSONObject.NULL)
            .put("totalCents", totalCents ?: JSONObject.NULL).put("items", items)
    }
}
