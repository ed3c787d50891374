package app.diary.ui

import com.obrotec.app.data.model.EntryType

/** Entry held back because the free daily quota is used up. */
data class QuotaBlocked(
    val item: String,
    val costCents: Long,
    val type: EntryType
)
