package app.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.obrotec.app.data.model.Entry
import kotlinx.coroutines.flow.Flow

/** Access to the `entries` table; EntryDaoImpl is its (hand-kept generated) implementation. */
@Dao
interface EntryDao {
    @Query("SELECT * FROM entries ORDER BY dateUtc DESC")
    fun observeAll(): Flow<List<Entry>>

    @Query("SELECT * FROM entries WHERE date = ? ORDER BY dateUtc DESC")
    fun observeForDate(date: String): Flow<List<Entry>>

    @Query("SELECT * FROM entries WHERE dateUtc >= ? ORDER BY dateUtc DESC")
    fun observeSince(timestampMs: Long): Flow<List<Entry>>

    @Query("SELECT COUNT(*) FROM entries WHERE date = ?")
    suspend fun countForDate(date: String): Int

    /** Returns the new row id. */
    @Insert
    suspend fun insert(entry: Entry): Long

    @Insert
    suspend fun insertAll(entries: List<Entry>)

    @Update
    suspend fun update(entry: Entry)

    /** Puts a deleted entry back under its own id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun restore(entry: Entry)

    @Delete
    suspend fun delete(entry: Entry)

    @Query("DELETE FROM entries")
    suspend fun deleteAll()
}
