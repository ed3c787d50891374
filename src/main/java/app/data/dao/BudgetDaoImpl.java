/*
 * Implements the budget DAO over Room's database object. Reads go through one cursor helper that
 * maps each row to a DailyBudgetEntity. Every write goes through one helper that runs its body
 * inside a transaction on Room's coroutine executor. Observed queries are wrapped in Room flows
 * that rerun the query whenever the daily_budgets table is invalidated, while suspend queries run
 * once and release their statement. Deletes compile their SQL on each call and bind at most one
 * day key.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obrotec.app.data.model.DailyBudgetEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Daily budget data access on the `daily_budgets` table, in the form Room generates it.
 */
public final class BudgetDaoImpl implements BudgetDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<DailyBudgetEntity> upsertAdapter;

    public BudgetDaoImpl(RoomDatabase database) {
        this.database = database;
        // INSERT OR REPLACE makes each upsert replace a row that conflicts on a unique key instead
        // of failing. The two placeholders are bound in column order, dayKey then budgetCents.
        this.upsertAdapter = new EntityInsertionAdapter<DailyBudgetEntity>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `daily_budgets` (`dayKey`,`budgetCents`) VALUES (?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, DailyBudgetEntity entity) {
                statement.bindString(1, entity.getDayKey());
                statement.bindLong(2, entity.getBudgetCents());
            }
        };
    }

    @Override
    public Flow<List<DailyBudgetEntity>> observeAll() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM daily_budgets ORDER BY dayKey", 0);
        // release is false because this one acquired statement is reused on every rerun of the
        // flow.
        return CoroutinesRoom.createFlow(database, false, new String[]{"daily_budgets"}, () -> read(statement, false));
    }

    @Override
    public Object getForDay(String day, Continuation<? super DailyBudgetEntity> continuation) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM daily_budgets WHERE dayKey = ?", 1);
        statement.bindString(1, day);
        Callable<DailyBudgetEntity> callable = () -> {
            // This is a one-shot query, so read releases the statement once the cursor is closed.
            // No row gives null, and several rows give the first.
            List<DailyBudgetEntity> rows = read(statement, true);
            return rows.isEmpty() ? null : rows.get(0);
        };
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), callable, continuation);
    }

    @Override
    public Flow<DailyBudgetEntity> observeForDay(String day) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM daily_budgets WHERE dayKey = ?", 1);
        statement.bindString(1, day);
        return CoroutinesRoom.createFlow(database, false, new String[]{"daily_budgets"}, () -> {
            // Unlike getForDay, the statement is kept and never released, and each table change
            // emits the first row again, or null when there is none.
            List<DailyBudgetEntity> rows = read(statement, false);
            return rows.isEmpty() ? null : rows.get(0);
        });
    }

    @Override
    public Object upsert(DailyBudgetEntity entity, Continuation<? super Unit> continuation) {
        return write(() -> upsertAdapter.insert(entity), continuation);
    }

    @Override
    public Object upsertAll(List<DailyBudgetEntity> entities, Continuation<? super Unit> continuation) {
        return write(() -> upsertAdapter.insert(entities), continuation);
    }

    @Override
    public Object deleteForDay(String day, Continuation<? super Unit> continuation) {
        return execute("DELETE FROM daily_budgets WHERE dayKey = ?", day, continuation);
    }

    @Override
    public Object deleteOrphanedBefore(String day, Continuation<? super Unit> continuation) {
        return execute("DELETE FROM daily_budgets WHERE dayKey < ? AND dayKey NOT IN (SELECT date FROM entries)", day, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return execute("DELETE FROM daily_budgets", null, continuation);
    }

    private List<DailyBudgetEntity> read(RoomSQLiteQuery statement, boolean release) {
        // getColumnIndexOrThrow fails if the result lacks either column. The list is sized to the
        // row count up front.
        Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            int dayKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dayKey");
            int budgetCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "budgetCents");
            List<DailyBudgetEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new DailyBudgetEntity(cursor.getString(dayKeyIndex), cursor.getLong(budgetCentsIndex)));
            }
            return result;
        } finally {
            cursor.close();
            if (release) {
                statement.release();
            }
        }
    }

    private Object write(Runnable body, Continuation<? super Unit> continuation) {
        // setTransactionSuccessful is reached only if body returns normally. endTransaction in
        // finally therefore commits on success and rolls back when body throws.
        return CoroutinesRoom.execute(database, true, () -> {
            database.beginTransaction();
            try {
                body.run();
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, continuation);
    }

    /** Runs one delete with at most one bound day key. */
    private Object execute(String sql, String day, Continuation<? super Unit> continuation) {
        return write(() -> {
            SupportSQLiteStatement statement = database.compileStatement(sql);
            try {
                // deleteAll passes null, so its SQL, which has no placeholder, runs unbound. The
                // two day-keyed deletes bind the key to their single placeholder.
                if (day != null) {
                    statement.bindString(1, day);
                }
                statement.executeUpdateDelete();
            } finally {
                // Close is attempted even when the update throws. An IOException from close is
                // ignored, so it cannot take the place of the update's own outcome.
                try {
                    statement.close();
                } catch (IOException ignored) {
                }
            }
        }, continuation);
    }
}
