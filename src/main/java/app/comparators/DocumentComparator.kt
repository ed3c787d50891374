package app.comparators

import app.documents.DocumentRef

/** Orders documents by name: kind 1 puts the newest timestamped name first, other kinds the oldest. */
class DocumentComparator(private val kind: Int) : Comparator<DocumentRef> {
    override fun compare(a: DocumentRef, b: DocumentRef): Int {
        val byName = a.name().orEmpty().compareTo(b.name().orEmpty())
        return if (kind == 1) -byName else byName
    }
}
