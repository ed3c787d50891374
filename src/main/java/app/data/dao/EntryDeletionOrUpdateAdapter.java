/*
 * Builds the statement Room runs to delete or update one Entry, with the update flag fixed at
 * construction choosing which. createQuery and bind must agree on placeholders. In delete mode
 * only placeholder 1, the id, is bound. In update mode placeholders 1 to 7 take the columns in
 * query order and 8 takes the id for the WHERE clause. The dao is used only to turn the entry type
 * into its stored string.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obrotec.app.data.model.Entry;

/** Deletes an entry by id, or (update) rewrites every column of the row with its id. */
public final class EntryDeletionOrUpdateAdapter extends EntityDeletionOrUpdateAdapter<Entry> {
    private final EntryDaoImpl dao;
    private final boolean update;

    public EntryDeletionOrUpdateAdapter(EntryDaoImpl dao, RoomDatabase database, boolean update) {
        super(database);
        this.dao = dao;
        this.update = update;
    }

    @Override
    protected String createQuery() {
        // OR ABORT makes a constraint clash fail the statement, and the surrounding transaction
        // with it, instead of changing the row.
        return update
                ? "UPDATE OR ABORT `entries` SET `id` = ?,`dateUtc` = ?,`date` = ?,`time` = ?,`item` = ?,`costCents` = ?,`type` = ? WHERE `id` = ?"
                : "DELETE FROM `entries` WHERE `id` = ?";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Entry entity) {
        statement.bindLong(1, entity.getId());
        // The delete query has a single placeholder, so binding stops after the id.
        if (!update) {
            return;
        }
        statement.bindLong(2, entity.getDateUtc());
        statement.bindString(3, entity.getDate());
        statement.bindString(4, entity.getTime());
        statement.bindString(5, entity.getItem());
        statement.bindLong(6, entity.getCostCents());
        statement.bindString(7, EntryDaoImpl.entryTypeToString(dao, entity.getType()));
        // The id is bound twice, as the new id value and as the row to find. Both are the same
        // value, so an entry with id 7 rewrites row 7 and keeps id 7.
        statement.bindLong(8, entity.getId());
    }
}
