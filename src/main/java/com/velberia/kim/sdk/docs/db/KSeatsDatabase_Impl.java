/*
 * Room-generated database behind KSeatsDatabase, holding a single seats table. createOpenHelper
 * supplies a delegate that creates, drops and validates that table, and the configured SQLite
 * factory builds the helper. onOpen stores the database and starts the invalidation tracker for
 * seats. seatsDao creates its DAO once, on first use, under a lock on this object.
 */
package com.velberia.kim.sdk.docs.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.velberia.kim.sdk.seats.db.dao.DutySeatDao;
import com.velberia.kim.sdk.seats.db.dao.DutySeatDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Schema version 1 of kim_seats.db: the seats table of SeatsEntity.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class KSeatsDatabase_Impl extends KSeatsDatabase {
  // Volatile so a DAO published by one thread is seen fully built by others in seatsDao.
  private volatile DutySeatDao _dutySeatDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is compared with the version stored in the file; a mismatch sends opening through
    // the migration path.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL, and the text id is the sole primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `seats` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `avatar` TEXT NOT NULL, `dutyStatus` INTEGER NOT NULL, `desc` TEXT NOT NULL, `unreadCount` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `companyId` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash under key 42 for RoomOpenHelper to compare on later opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0fcd0be19e54cbfb28f0409fee91dd2f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only seats, then each callback is told a destructive migration happened.
        _db.execSQL("DROP TABLE IF EXISTS `seats`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference and the invalidation tracker are set up before user callbacks
        // run, so callbacks can query through the DAO.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before migrating so they cannot fire mid-migration.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Describes the expected seats columns (name, type, not-null flag, primary-key position,
        // default). Any difference from TableInfo.read fails validation with both descriptions in
        // the message.
        final HashMap<String, TableInfo.Column> _columnsSeats = new HashMap<String, TableInfo.Column>(8);
        _columnsSeats.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeats.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeats.put("avatar", new TableInfo.Column("avatar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeats.put("dutyStatus", new TableInfo.Column("dutyStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeats.put("desc", new TableInfo.Column("desc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeats.put("unreadCount", new TableInfo.Column("unreadCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeats.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeats.put("companyId", new TableInfo.Column("companyId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys and no indices are expected, so an extra index on the table also fails
        // validation.
        final TableInfo _infoSeats = new TableInfo("seats", _columnsSeats, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingSeats = TableInfo.read(_db, "seats");
        if (! _infoSeats.equals(_existingSeats)) {
          return new RoomOpenHelper.ValidationResult(false, "seats(com.velberia.kim.sdk.seats.db.entity.SeatsEntity).\n"
                  + " Expected:\n" + _infoSeats + "\n"
                  + " Found:\n" + _existingSeats);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0fcd0be19e54cbfb28f0409fee91dd2f", "0fcd0be19e54cbfb28f0409fee91dd2f");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only seats is observed for invalidation, with no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "seats");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread, because the delete and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `seats`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL is checkpointed in finally, whether or not the delete committed, so the deleted
      // data is written back to the main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is illegal inside a transaction, so it runs only if no outer transaction is still
      // open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DutySeatDao seatsDao() {
    // Unlocked read first; the re-check under synchronized keeps two racing threads from each
    // creating a DAO.
    if (_dutySeatDao != null) {
      return _dutySeatDao;
    } else {
      synchronized(this) {
        if(_dutySeatDao == null) {
          _dutySeatDao = new DutySeatDao_Impl(this);
        }
        return _dutySeatDao;
      }
    }
  }
}
