package app.advisor

import com.obrotec.app.data.model.Entry

/** A parsed CSV file: the rows that were skipped and the entries read. */
data class CsvImportResult(val invalid: Int, val entries: List<Entry>)
