/*
 * Builds the INSERT statement Room runs for one or many entries. Mode 0 gives INSERT OR ABORT and
 * any other value gives INSERT OR REPLACE. bind fills the seven placeholders in the same order as
 * the column list in createQuery. The dao is used only to turn the entry type into its stored
 * string.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obrotec.app.data.model.Entry;

/** Inserts entries: mode 0 aborts on a clash (insert), mode 1 replaces the row (restore). */
public final class EntryInsertionAdapter extends EntityInsertionAdapter<Entry> {
    private final EntryDaoImpl dao;
    private final int mode;

    public EntryInsertionAdapter(EntryDaoImpl dao, RoomDatabase database, int mode) {
        super(database);
        this.dao = dao;
        this.mode = mode;
    }

    @Override
    protected String createQuery() {
        // nullif turns an id of 0 into NULL, so an integer primary key gets a new row id from
        // SQLite. A non-zero id, as in restore, is written as given.
        return (mode == 0 ? "INSERT OR ABORT" : "INSERT OR REPLACE")
                + " INTO `entries` (`id`,`dateUtc`,`date`,`time`,`item`,`costCents`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Entry entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDateUtc());
        statement.bindString(3, entity.getDate());
        statement.bindString(4, entity.getTime());
        statement.bindString(5, entity.getItem());
        statement.bindLong(6, entity.getCostCents());
        statement.bindString(7, EntryDaoImpl.entryTypeToString(dao, entity.getType()));
    }
}
