/*
 * Room row in the entries table for one item with its cost in cents, type and date fields; an id
 * of 0 is generated on insert.
 */
package com.obrotec.app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.obrotec.app.data.model.EntryType

@Entity(tableName = "entries")
data class Entry(
	@PrimaryKey(autoGenerate = true)
	val id: Long = 0,

	val dateUtc: Long,
	val date: String,
	val time: String,

	val item: String,
	val costCents: Long,
	val type: EntryType
)
