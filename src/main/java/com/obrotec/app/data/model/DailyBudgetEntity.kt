/*
 * Room row holding one budget in cents for each unique day key.
 */
package com.obrotec.app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "daily_budgets")
data class DailyBudgetEntity(
	@PrimaryKey val dayKey: String,
	val budgetCents: Long
)
