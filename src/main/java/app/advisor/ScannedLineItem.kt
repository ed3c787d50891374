package app.advisor

import com.obrotec.app.data.model.EntryType
import java.util.UUID

/**
 * One line item read from a scanned receipt.
 */
data class ScannedLineItem(
  val id: String,
  val name: String,
  val costCents: Long,
  val type: EntryType? = null,
) {
  /**
   * Each item built this way gets a fresh random UUID id and no type.
   */
  constructor(name: String, costCents: Long) :
    this(UUID.randomUUID().toString(), name, costCents)
}
