package app.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.obrotec.app.data.model.DailyBudgetEntity
import kotlinx.coroutines.flow.Flow

/** Access to the `daily_budgets` table; BudgetDaoImpl is its (hand-kept generated) implementation. */
@Dao
interface BudgetDao {
    @Query("SELECT * FROM daily_budgets ORDER BY dayKey")
    fun observeAll(): Flow<List<DailyBudgetEntity>>

    @Query("SELECT * FROM daily_budgets WHERE dayKey = ?")
    suspend fun getForDay(day: String): DailyBudgetEntity?

    /** The day's row as it changes (null while there is none). */
    @Query("SELECT * FROM daily_budgets WHERE dayKey = ?")
    fun observeForDay(day: String): Flow<DailyBudgetEntity?>

    @Upsert
    suspend fun upsert(entity: DailyBudgetEntity)

    @Upsert
    suspend fun upsertAll(entities: List<DailyBudgetEntity>)

    @Query("DELETE FROM daily_budgets WHERE dayKey = ?")
    suspend fun deleteForDay(day: String)

    /** Drops the rows of days before [day] on which no entry was logged. */
    @Query("DELETE FROM daily_budgets WHERE dayKey < ? AND dayKey NOT IN (SELECT date FROM entries)")
    suspend fun deleteOrphanedBefore(day: String)

    @Query("DELETE FROM daily_budgets")
    suspend fun deleteAll()
}
