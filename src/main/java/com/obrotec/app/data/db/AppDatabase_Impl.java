package com.obrotec.app.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.BudgetDao;
import app.data.dao.BudgetDaoImpl;
import app.data.dao.EntryDao;
import app.data.dao.EntryDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The database implementation, in the form Room generates it: tables `entries` and
 * `daily_budgets`, schema version 1.
 */
public final class AppDatabase_Impl extends AppDatabase {
    private static final String IDENTITY_HASH = "6a1f0d5c2b9e4e7f8c3d2a1b0e9f8d7c";
    private static final String[] CREATE_TABLES = {
            "CREATE TABLE IF NOT EXISTS `entries` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dateUtc` INTEGER NOT NULL, `date` TEXT NOT NULL, `time` TEXT NOT NULL, `item` TEXT NOT NULL, `costCents` INTEGER NOT NULL, `type` TEXT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `daily_budgets` (`dayKey` TEXT NOT NULL, `budgetCents` INTEGER NOT NULL, PRIMARY KEY(`dayKey`))",
    };

    private volatile EntryDao _entryDao;
    private volatile BudgetDao _budgetDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                for (String sql : CREATE_TABLES) {
                    db.execSQL(sql);
                }
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `entries`");
                db.execSQL("DROP TABLE IF EXISTS `daily_budgets`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                for (String table : new String[]{"entries", "daily_budgets"}) {
                    if (TableInfo.read(db, table).columns.isEmpty()) {
                        return new RoomOpenHelper.ValidationResult(false, table + " is missing");
                    }
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(openCallback).build();
        return config.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "entries", "daily_budgets");
    }

    @Override
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `entries`");
            db.execSQL("DELETE FROM `daily_budgets`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> converters = new HashMap<>();
        converters.put(EntryDao.class, Collections.emptyList());
        converters.put(BudgetDao.class, Collections.emptyList());
        return converters;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public EntryDao entryDao() {
        if (_entryDao != null) {
            return _entryDao;
        }
        synchronized (this) {
            if (_entryDao == null) {
                _entryDao = new EntryDaoImpl(this);
            }
            return _entryDao;
        }
    }

    @Override
    public BudgetDao budgetDao() {
        if (_budgetDao != null) {
            return _budgetDao;
        }
        synchronized (this) {
            if (_budgetDao == null) {
                _budgetDao = new BudgetDaoImpl(this);
            }
            return _budgetDao;
        }
    }
}
