package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.obrotec.app.data.model.Entry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The read queries of EntryDaoImpl, as Room generates them: code 0, 1 and 2 read a list of
 * entries (observeSince, observeAll, observeForDate), code 3 the count of countForDate.
 */
public final class EntryQueryCallable implements Callable<Object> {
    private final EntryDaoImpl dao;
    private final RoomSQLiteQuery statement;
    private final int code;

    public EntryQueryCallable(EntryDaoImpl dao, RoomSQLiteQuery statement, int code) {
        this.dao = dao;
        this.statement = statement;
        this.code = code;
    }

    @Override
    public Object call() {
        RoomDatabase db = (RoomDatabase) dao.primary;
        Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            if (code == 3) {
                // The count query is run once, so its statement is released here.
                return cursor.moveToFirst() ? cursor.getInt(0) : 0;
            }
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int dateUtcIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dateUtc");
            int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            int itemIndex = CursorUtil.getColumnIndexOrThrow(cursor, "item");
            int costCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "costCents");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            List<Entry> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new Entry(cursor.getLong(idIndex), cursor.getLong(dateUtcIndex),
                        cursor.getString(dateIndex), cursor.getString(timeIndex), cursor.getString(itemIndex),
                        cursor.getLong(costCentsIndex), EntryDaoImpl.entryTypeFromString(dao, cursor.getString(typeIndex))));
            }
            return result;
        } finally {
            cursor.close();
            if (code == 3) {
                statement.release();
            }
        }
    }

    /** The flows keep their statement for every re-run; it is released with the callable. */
    @Override
    protected void finalize() {
        if (code != 3) {
            statement.release();
        }
    }
}
