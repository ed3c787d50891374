package app.advisor

import app.receipt.ReceiptPatterns
import com.google.mlkit.vision.text.Text
import kotlin.math.abs

/** Rebuilds recognised text into rows and reads the receipt's store, lines and total from them. */
object ReceiptRows {
    private val totalRow = Regex("(?i)^\\W*(grand\\s+)?total\\b")
    private val notItems = Regex("(?i)\\b(sub-?total|vat|tax|cash|change|tendered|discount|amount due|balance)\\b")

    /** Each recognised line, with its box. */
    fun elements(text: Text): List<ReceiptTextElement> = text.textBlocks.flatMap { it.lines }.mapNotNull { line ->
        line.boundingBox?.let { ReceiptTextElement(line.text, it.left, it.top, it.right, it.bottom) }
    }

    /** Elements whose centre lies within half a row's height of its running centre join that row, read left to right. */
    fun rebuild(elements: List<ReceiptTextElement>): List<RebuiltRow> {
        val rows = mutableListOf<RunningAverage>()
        for (element in elements.sortedBy { it.centerY }) {
            val row = rows.lastOrNull { abs(it.average() - element.centerY) <= it.limit / 2 }
            if (row == null) rows += RunningAverage(element) else { row.values += element; row.total += element.centerY }
        }
        return rows.map { row ->
            val sorted = row.values.sortedBy { it.left }
            RebuiltRow(sorted, sorted.joinToString(" ") { FieldSelector.idSelector(it) as String })
        }
    }

    /** The first row without a price is the store; a TOTAL row the total; other rows ending in a price are lines. */
    fun parse(elements: List<ReceiptTextElement>): ScanResult {
        val rows = rebuild(elements).map { FieldSelector.labelSelector(it) as String }
        var store: String? = null
        var total: Long? = null
        val items = mutableListOf<ScannedLineItem>()
        for (row in rows) {
            val price = ReceiptPatterns.priceRegex.toRegex().findAll(row).lastOrNull()
            val cents = price?.let { FieldSelector.matchValueParser(it) as Long? }
            when {
                cents == null -> if (store == null && items.isEmpty()) store = row.trim()
                totalRow.containsMatchIn(row) -> total = cents
                notItems.containsMatchIn(row) -> Unit
                else -> {
                    val name = row.substring(0, price.range.first).trim().trimEnd('$', '₱', 'P', ':').trim()
                    if (name.length >= 2 && FieldSelector.positiveCheck(cents) == true) items += ScannedLineItem(name, cents)
                }
            }
        }
        return ScanResult(store, null, items, rows.joinToString("\n"), total)
    }
}
