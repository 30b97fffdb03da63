/*
 * Opens the vote database at schema version 1 and connects it to its DAO. On first creation it
 * makes vote2_table and records the schema's identity hash. A schema check compares the table
 * found on disk with the expected columns and fails the open on any difference. The invalidation
 * tracker watches vote2_table, which lets Vote2Dao's LiveData queries rerun after writes, and
 * registered callbacks are told of create, open and destructive migration.
 */
package com.velberia.kim.sdk.vote2.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Schema version 1 of app-custom-vote2.db: the vote2_table of Vote2Entity.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class Vote2Database_Impl extends Vote2Database {
  // Created lazily by vote2Dao; volatile so a thread reading it outside the lock sees a fully
  // built instance.
  private volatile Vote2Dao _vote2Dao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1; the hash strings passed below are compared with the one stored in
    // room_master_table to detect a changed schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT on id is what Vote2Dao's nullif(?, 0) relies on to assign new ids.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vote2_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vote_id` INTEGER NOT NULL, `item_id` TEXT NOT NULL, `chooser_id` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c4cb3f2fed9a82c5435a02f81c221a3b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the data when a destructive migration is taken, then notifies each callback.
        _db.execSQL("DROP TABLE IF EXISTS `vote2_table`");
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
        // The database is stored and the tracker set up before callbacks run, so a callback can
        // already query it and have its writes observed.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsVote2Table = new HashMap<String, TableInfo.Column>(4);
        // Arguments are name, type, not-null and primary-key position; only id is part of the key,
        // at position 1.
        _columnsVote2Table.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVote2Table.put("vote_id", new TableInfo.Column("vote_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVote2Table.put("item_id", new TableInfo.Column("item_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVote2Table.put("chooser_id", new TableInfo.Column("chooser_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoVote2Table = new TableInfo("vote2_table", _columnsVote2Table, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingVote2Table = TableInfo.read(_db, "vote2_table");
        // A difference returns an invalid result with the expected and found table in its message,
        // which makes opening fail.
        if (! _infoVote2Table.equals(_existingVote2Table)) {
          return new RoomOpenHelper.ValidationResult(false, "vote2_table(com.velberia.kim.sdk.vote2.db.Vote2Entity).\n"
                  + " Expected:\n" + _infoVote2Table + "\n"
                  + " Found:\n" + _existingVote2Table);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c4cb3f2fed9a82c5435a02f81c221a3b", "c4cb3f2fed9a82c5435a02f81c221a3b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views; vote2_table is the only tracked table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "vote2_table");
  }

  @Override
  public void clearAllTables() {
    // Clearing is blocking work and is refused on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `vote2_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoints the WAL and then runs VACUUM to shrink the file; VACUUM is skipped while an
      // outer transaction is still open, because SQLite does not allow it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Vote2Dao vote2Dao() {
    // Double-checked: the lock is taken only while no DAO exists, and the second check stops two
    // threads from each creating one.
    if (_vote2Dao != null) {
      return _vote2Dao;
    } else {
      synchronized(this) {
        if(_vote2Dao == null) {
          _vote2Dao = new Vote2Dao_Impl(this);
        }
        return _vote2Dao;
      }
    }
  }
}
