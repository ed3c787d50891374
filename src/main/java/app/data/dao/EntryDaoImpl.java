/*
 * Implements access to the entries table on top of Room. Each read method builds a bound query and
 * passes it, wrapped in an EntryQueryCallable, to CoroutinesRoom. The result is either a Flow that
 * re-runs whenever the entries table changes, or a one-shot suspend call. Each write wraps its
 * payload in an EntryWriteCallable and runs it inside a transaction. Every method reaches the
 * database through primary, which the constructor fills along with the helper slots. Two static
 * converters map EntryType to and from its stored text.
 */
package app.data.dao;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.obrotec.app.data.db.AppDatabase_Impl;
import com.obrotec.app.data.model.Entry;
import com.obrotec.app.data.model.EntryType;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Entry data access; {@link #kind} 2 is its only role here (the library roles merged into it
 * stand in {@link MergedFactory}).
 */
public final class EntryDaoImpl implements EntryDao {
    /**
     * The constructor here sets kind 2. Each slot holds one helper on the same database.
     */
    public final int kind;
    /**
     * The database itself, cast back to AppDatabase_Impl by every query and write method.
     */
    public Object primary;
    /**
     * The constructor fills secondary and tertiary with insertion adapters, quaternary and quinary
     * with deletion or update adapters, and senary with the delete-all statement.
     */
    public Object secondary;
    public Object tertiary;
    public Object quaternary;
    public Object quinary;
    public Object senary;

    @Override
    public final Flow observeAll() {
        // The second argument is the placeholder count and must match the number of question
        // marks, which is zero here.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM entries ORDER BY dateUtc DESC", 0);
        // Room re-runs the query and emits again whenever one of these tables is invalidated.
        String[] tableNames = {"entries"};
        // The trailing int selects which branch of the callable runs, so it must stay in step with
        // that class.
        EntryQueryCallable callable = new EntryQueryCallable(this, statement, 1);
        // The false flag means the query does not open a transaction of its own.
        return CoroutinesRoom.createFlow((AppDatabase_Impl) this.primary, false, tableNames, callable);
    }

    @Override
    public final Flow observeForDate(String date) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM entries WHERE date = ? ORDER BY dateUtc DESC", 1);
        // Bind indexes start at 1.
        statement.bindString(1, date);
        String[] tableNames = {"entries"};
        EntryQueryCallable callable = new EntryQueryCallable(this, statement, 2);
        return CoroutinesRoom.createFlow((AppDatabase_Impl) this.primary, false, tableNames, callable);
    }

    @Override
    public final Flow observeSince(long timestampMs) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM entries WHERE dateUtc >= ? ORDER BY dateUtc DESC", 1);
        // The comparison is inclusive, so an entry stamped exactly at timestampMs is emitted.
        statement.bindLong(1, timestampMs);
        String[] tableNames = {"entries"};
        EntryQueryCallable callable = new EntryQueryCallable(this, statement, 0);
        return CoroutinesRoom.createFlow((AppDatabase_Impl) this.primary, false, tableNames, callable);
    }

    @Override
    public final Object countForDate(String date, Continuation continuation) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM entries WHERE date = ?", 1);
        statement.bindString(1, date);
        // A fresh signal per call lets cancelling the coroutine abort the running query.
        CancellationSignal cancellationSignal = new CancellationSignal();
        EntryQueryCallable callable = new EntryQueryCallable(this, statement, 3);
        return CoroutinesRoom.execute((AppDatabase_Impl) this.primary, false, cancellationSignal, callable, continuation);
    }

    @Override
    public final Object delete(Entry entry, Continuation continuation) {
        EntryWriteCallable callable = new EntryWriteCallable(this, entry, 3);
        // The true flag runs the write inside a transaction.
        return CoroutinesRoom.execute((AppDatabase_Impl) this.primary, true, callable, continuation);
    }

    public static EntryType entryTypeFromString(EntryDaoImpl dao, String value) {
        // This throws NullPointerException on a null value before any comparison.
        value.getClass();
        // Matching is case-sensitive: "WANT" fails this check and passes the next, while "want"
        // reaches the exception.
        if (!value.equals("NEED")) {
            if (!value.equals("WANT")) {
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(value));
            }
            return EntryType.WANT;
        }
        return EntryType.NEED;
    }

    @Override
    public final Object insert(Entry entry, Continuation continuation) {
        EntryWriteCallable callable = new EntryWriteCallable(this, entry, 1);
        return CoroutinesRoom.execute((AppDatabase_Impl) this.primary, true, callable, continuation);
    }

    @Override
    public final Object insertAll(List entries, Continuation continuation) {
        EntryWriteCallable callable = new EntryWriteCallable(this, entries, 4);
        return CoroutinesRoom.execute((AppDatabase_Impl) this.primary, true, callable, continuation);
    }

    @Override
    public final Object deleteAll(Continuation continuation) {
        // Clearing the table needs no entity, so the payload is null.
        EntryWriteCallable callable = new EntryWriteCallable(this, null, 5);
        return CoroutinesRoom.execute((AppDatabase_Impl) this.primary, true, callable, continuation);
    }

    @Override
    public final Object restore(Entry entry, Continuation continuation) {
        EntryWriteCallable callable = new EntryWriteCallable(this, entry, 2);
        return CoroutinesRoom.execute((AppDatabase_Impl) this.primary, true, callable, continuation);
    }

    @Override
    public final Object update(Entry entry, Continuation continuation) {
        EntryWriteCallable callable = new EntryWriteCallable(this, entry, 0);
        return CoroutinesRoom.execute((AppDatabase_Impl) this.primary, true, callable, continuation);
    }

    public static String entryTypeToString(EntryDaoImpl dao, EntryType type) {
        // This throws on a null dao; a null type throws when the switch reads it.
        dao.getClass();
        switch (type) {
            case NEED:
                return "NEED";
            case WANT:
                return "WANT";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + type);
        }
    }

    public EntryDaoImpl(AppDatabase_Impl database) {
        kind = 2;
        this.primary = database;
        this.secondary = new EntryInsertionAdapter(this, database, 0);
        this.tertiary = new EntryInsertionAdapter(this, database, 1);
        this.quaternary = new EntryDeletionOrUpdateAdapter(this, database, false);
        this.quinary = new EntryDeletionOrUpdateAdapter(this, database, true);
        // The statement is compiled once and reused for every clear of the table.
        this.senary = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM entries";
            }
        };
    }

}
