/*
 * Runs one write of the entry DAO inside a transaction on the dao's database. The code picks the
 * statement from the dao's slots: quinary updates, secondary inserts for both 1 and 4, tertiary
 * restores, quaternary deletes, and senary holds the shared delete-all statement. Only code 1
 * returns a value, the new row id. The other codes return Unit.INSTANCE.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.obrotec.app.data.model.Entry;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * The writes of EntryDaoImpl, each in its own transaction: 0 update, 1 insert (returns the new
 * id), 2 restore, 3 delete, 4 insertAll, 5 deleteAll.
 */
public final class EntryWriteCallable implements Callable<Object> {
    private final EntryDaoImpl dao;
    private final Object value;
    private final int code;

    public EntryWriteCallable(EntryDaoImpl dao, Object value, int code) {
        this.dao = dao;
        this.value = value;
        this.code = code;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object call() {
        RoomDatabase db = (RoomDatabase) dao.primary;
        // The shared statement is acquired only for code 5. It is taken before the transaction
        // starts and given back in the finally block after the transaction ends.
        SupportSQLiteStatement deleteAll = code == 5 ? ((SharedSQLiteStatement) dao.senary).acquire() : null;
        db.beginTransaction();
        try {
            Object result = Unit.INSTANCE;
            switch (code) {
                case 0:
                    ((EntityDeletionOrUpdateAdapter<Entry>) dao.quinary).handle((Entry) value);
                    break;
                case 1:
                    result = ((EntityInsertionAdapter<Entry>) dao.secondary).insertAndReturnId((Entry) value);
                    break;
                case 2:
                    ((EntityInsertionAdapter<Entry>) dao.tertiary).insert((Entry) value);
                    break;
                case 3:
                    ((EntityDeletionOrUpdateAdapter<Entry>) dao.quaternary).handle((Entry) value);
                    break;
                case 4:
                    ((EntityInsertionAdapter<Entry>) dao.secondary).insert((List<Entry>) value);
                    break;
                // This branch runs the delete-all statement acquired above for code 5.
                default:
                    deleteAll.executeUpdateDelete();
                    break;
            }
            // A write that throws, such as an ABORT clash, skips this line, so endTransaction
            // rolls the change back.
            db.setTransactionSuccessful();
            return result;
        } finally {
            // This runs on success and on failure. It commits only when the transaction was marked
            // successful.
            db.endTransaction();
            if (deleteAll != null) {
                ((SharedSQLiteStatement) dao.senary).release(deleteAll);
            }
        }
    }
}
