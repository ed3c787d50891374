package com.obrotec.app.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.data.dao.BudgetDao
import app.data.dao.EntryDao
import com.obrotec.app.data.model.DailyBudgetEntity
import com.obrotec.app.data.model.Entry

/** The app's Room database; AppDatabase_Impl is its (hand-kept generated) implementation. */
@Database(entities = [Entry::class, DailyBudgetEntity::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun entryDao(): EntryDao

    abstract fun budgetDao(): BudgetDao
}
