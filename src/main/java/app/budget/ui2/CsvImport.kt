/*
 * Turns a picked file into budget entries in one pass. The whole file is read as UTF-8 text and
 * split into lines. Each line is split into columns, with quotes respected, then checked, and
 * parseDateTime gives it a UTC timestamp. Read failures, and files without one good row, end in a
 * snackbar launched on scope; otherwise the entries and the count of rejected rows replace
 * importResult's value.
 */
package app.budget.ui2

import android.content.Context
import android.net.Uri
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.advisor.CsvImportResult
import com.obrotec.app.data.model.Entry
import com.obrotec.app.data.model.EntryType
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Reads a picked CSV file (MultiCallback case 2): five columns date,time,item,costCents,NEED/WANT,
 * an optional "date" header, bad rows counted and skipped. A file with entries is published to
 * [importResult] for confirmation; otherwise a snackbar tells why.
 */
class CsvImport(
    val scope: CoroutineScope,
    val context: Context,
    val snackbarHost: SnackbarHostState,
    val importResult: MutableState<CsvImportResult?>,
) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        if (uri == null) return
        val text =
            try {
                // A null stream from the resolver and any exception while reading both leave text
                // null, so both end in the same read-error snackbar.
                context.contentResolver.openInputStream(uri)?.use { stream ->
                    BufferedReader(InputStreamReader(stream, Charsets.UTF_8), 8192).readText()
                }
            } catch (_: Throwable) {
                null
            }
        if (text == null) {
            scope.launch { FileReadErrorSnackbar(snackbarHost).invoke() }
            return
        }
        val entries = ArrayList<Entry>()
        var invalid = 0
        // Splitting on \n alone leaves a trailing \r from Windows line endings; each line is
        // trimmed of it below.
        val list = text.split("\n")
        // The header, if any, is expected on the first non-blank line.
        var headerIndex = 0
        // Finds the first non-blank line; if every line is blank the index falls back to 0, where
        // no row can match anyway.
        while (true) {
            if (headerIndex >= list.size) {
                headerIndex = 0
                break
            }
            val element = list[headerIndex]
            if (element.isBlank()) {
                headerIndex += 1
                continue
            }
            else break
        }
        var i = 0
        for (line in list) {
            val lineIndex = i
            i += 1
            val trimmed = line.trimEnd('\r')
            if (trimmed.isBlank()) { continue }
            // Splits on commas outside quotes; a doubled quote inside quotes is a literal quote.
            val cols = run {
                val columns = ArrayList<String>(5)
                val current = StringBuilder()
                var inQuotes = false
                var index = 0
                // Quotes toggle the state wherever they appear, not only at a field's start; for
                // example "x ""y""",z gives the columns x "y" and z.
                while (index < trimmed.length) {
                    val activeChar = trimmed[index]
                    if (activeChar == '\"') {
                        if (inQuotes && index + 1 < trimmed.length && trimmed[index + 1] == '\"') {
                            current.append('\"')
                            index += 2
                        } else {
                            inQuotes = !inQuotes
                            index += 1
                        }
                    } else if (activeChar == ',' && !inQuotes) {
                        columns.add(current.toString())
                        current.setLength(0)
                        index += 1
                    } else {
                        current.append(activeChar)
                        index += 1
                    }
                }
                // The last field has no trailing comma, so it is added here; four commas give the
                // five columns needed, and extra columns are ignored.
                columns.add(current.toString())
                columns
            }
            if (cols.size < 5) {
                invalid = invalid + 1
                continue
            }
            // The header is recognised only after the column check, so a header line with fewer
            // than five columns counts as invalid.
            if (lineIndex == headerIndex && cols[0].equals("date", ignoreCase = true)) { continue }
            val date = cols[0].trim()
            val time = cols[1].trim()
            val what = cols[2].trim()
            // Costs must be whole cents: 1250 parses, but 12.50 does not and the row is rejected.
            val costCents = cols[3].trim().toLongOrNull()
            // Locale.ROOT keeps need and want matching whatever the device locale.
            val type = when (cols[4].trim().uppercase(Locale.ROOT)) {
                "NEED" -> EntryType.NEED
                "WANT" -> EntryType.WANT
                else -> null
            }
            // A zero cost passes; a negative cost, an unknown type or an empty date or item
            // rejects the row.
            val entry = if (costCents == null || type == null || date.isEmpty() || what.isEmpty() || costCents < 0L) {
                null
            } else {
                val millis = parseDateTime(date, time)
                if (millis == null) null else Entry(0L, millis, date, time, what, costCents, type)
            }
            if (entry == null) {
                invalid = invalid + 1
                continue
            }
            entries.add(entry)
        }
        val value = CsvImportResult(invalid, entries)
        // A file whose rows were all rejected also lands here, so importResult keeps its old
        // value.
        if (entries.isEmpty()) {
            scope.launch { NoEntriesSnackbar(snackbarHost).invoke() }
            return
        }
        importResult.value = value
    }

    /**
     * Converts a `year-month-day` date and an `hour:minute` time to epoch milliseconds (UTC),
     * or returns null when a part is missing or out of range.
     */
    private fun parseDateTime(date: String, time: String): Long? {
        val parts = date.split("-")
        if (parts.size != 3) {
            return null
        }
        val year = parts[0].toIntOrNull() ?: return null
        val month = parts[1].toIntOrNull() ?: return null
        val day = parts[2].toIntOrNull() ?: return null
        // Only the first two time parts are read, so 09:05:30 gives 9:05 and the seconds are
        // dropped.
        val timeParts = time.split(":")
        val hour = timeParts.getOrNull(0)?.toIntOrNull() ?: return null
        val minute = timeParts.getOrNull(1)?.toIntOrNull() ?: return null
        if (year < 2000) { return null }
        if (month !in 1..12 || day !in 1..31 || hour !in 0..23 || minute !in 0..59) { return null }
        // A day past the month's end (31 February) is no date.
        if (day > java.time.YearMonth.of(year, month).lengthOfMonth()) { return null }
        // Days from the civil calendar: years are counted from March so the leap day comes last.
        val adjustedYear = if (month <= 2) year - 1 else year
        val era = Math.floorDiv(adjustedYear, 400)
        val yearOfEra = adjustedYear - era * 400
        // Months map to March-based days: March 1 is day 0 and January 1 is day (153*10+2)/5 =
        // 306.
        val dayOfYear = (153 * (month + (if (month > 2) -3 else 9)) + 2) / 5 + day - 1
        val dayOfEra = yearOfEra * 365 + yearOfEra / 4 - yearOfEra / 100 + dayOfYear
        // Worked for 2024-03-01: era 5, yearOfEra 24, dayOfEra 8766, epochDay 730485 + 8766 -
        // 719468 = 19783.
        val epochDay = era * 146097L + dayOfEra - 719468L
        // No time zone is applied, so the result is the wall-clock time read as UTC.
        return epochDay * 24 * 60 * 60 * 1_000L + hour * 60 * 60 * 1_000L + minute * 60 * 1_000L
    }
}
