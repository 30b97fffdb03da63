/*
 * Room database implementation that creates, validates and clears the kim_collect, stick and
 * chat_book_mark tables and hands out one lazily built DAO per group. createOpenHelper wraps a
 * RoomOpenHelper whose delegate supplies the create, drop, open, migrate and validation steps, and
 * opening fails when validation reports a mismatch. createInvalidationTracker lists the same three
 * tables so observers hear of writes to them. clearAllTables empties every table in one
 * transaction and then compacts the file. The three DAO getters use the database instance as their
 * shared lock.
 */
package com.velberia.kim.sdk.collect.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.velberia.kim.sdk.collect.db.dao.BookMarkDao;
import com.velberia.kim.sdk.collect.db.dao.BookMarkDao_Impl;
import com.velberia.kim.sdk.collect.db.dao.CollectDao;
import com.velberia.kim.sdk.collect.db.dao.CollectDao_Impl;
import com.velberia.kim.sdk.collect.db.dao.StickDao;
import com.velberia.kim.sdk.collect.db.dao.StickDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Schema version 2 of kim_collect.db: the collect table of version 1, and the stick and
 * chat_book_mark tables exactly as MIGRATION_1_2 creates them, so a migrated file validates too.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class KIMCollectDatabase_Impl extends KIMCollectDatabase {
  // Each DAO field is volatile, so a thread that reads a non-null value without locking also sees
  // the fully built DAO.
  private volatile CollectDao _collectDao;

  private volatile StickDao _stickDao;

  private volatile BookMarkDao _bookMarkDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 2 is the schema version the file is opened at; the delegate below supplies the steps
    // RoomOpenHelper runs on create, open, migrate and validate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs when the file is created or after dropAllTables; IF NOT EXISTS keeps a rerun from
        // failing on tables already present.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `kim_collect` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sender_id` TEXT NOT NULL, `seq` INTEGER NOT NULL, `msg_id` TEXT NOT NULL, `ctime` INTEGER NOT NULL, `chat_id` TEXT NOT NULL, `type` INTEGER NOT NULL, `collect_content` TEXT NOT NULL, `collect_ext` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stick` (`id` INTEGER PRIMARY KEY NOT NULL,`chat_id` TEXT NOT NULL DEFAULT '0',`msg_id` TEXT NOT NULL DEFAULT '0',`msg` TEXT NOT NULL DEFAULT '',`file_id` INTEGER NOT NULL DEFAULT 0,`operator` INTEGER NOT NULL DEFAULT 0,`ctime` INTEGER NOT NULL DEFAULT 0)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_book_mark` (`chat_id` TEXT PRIMARY KEY NOT NULL,`result` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // id is the master table's primary key, so INSERT OR REPLACE keeps a single row; the
        // stored hash must match the one passed at the end of createOpenHelper or Room rejects the
        // file on open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1efaf24c273bdc1f09ac500de505e076')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the three tables, then lets each registered callback react to the destructive
        // migration.
        _db.execSQL("DROP TABLE IF EXISTS `kim_collect`");
        _db.execSQL("DROP TABLE IF EXISTS `stick`");
        _db.execSQL("DROP TABLE IF EXISTS `chat_book_mark`");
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
        // The connection is stored first and the invalidation tracker is set up on it before the
        // user callbacks are told the file is open.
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
        // Removes any full-text sync triggers before migrations change the tables; none of the
        // three tables here is full-text.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what the file holds; the
        // first table that differs ends validation with a message showing both. Column arguments
        // are name, type, not-null, primary-key position and default.
        final HashMap<String, TableInfo.Column> _columnsKimCollect = new HashMap<String, TableInfo.Column>(9);
        _columnsKimCollect.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKimCollect.put("sender_id", new TableInfo.Column("sender_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKimCollect.put("seq", new TableInfo.Column("seq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKimCollect.put("msg_id", new TableInfo.Column("msg_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKimCollect.put("ctime", new TableInfo.Column("ctime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKimCollect.put("chat_id", new TableInfo.Column("chat_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKimCollect.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKimCollect.put("collect_content", new TableInfo.Column("collect_content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // collect_ext is the only nullable column of kim_collect, matching its CREATE statement,
        // which has no NOT NULL for it.
        _columnsKimCollect.put("collect_ext", new TableInfo.Column("collect_ext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoKimCollect = new TableInfo("kim_collect", _columnsKimCollect, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingKimCollect = TableInfo.read(_db, "kim_collect");
        if (! _infoKimCollect.equals(_existingKimCollect)) {
          return new RoomOpenHelper.ValidationResult(false, "kim_collect(com.velberia.kim.sdk.collect.db.entity.CollectEntity).\n"
                  + " Expected:\n" + _infoKimCollect + "\n"
                  + " Found:\n" + _existingKimCollect);
        }
        final HashMap<String, TableInfo.Column> _columnsStick = new HashMap<String, TableInfo.Column>(7);
        _columnsStick.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The stick defaults are written exactly as in the CREATE statement, quotes included, e.g.
        // '0' for chat_id; a stick table created without that DEFAULT clause reads back a null
        // default and fails this check.
        _columnsStick.put("chat_id", new TableInfo.Column("chat_id", "TEXT", true, 0, "'0'", TableInfo.CREATED_FROM_ENTITY));
        _columnsStick.put("msg_id", new TableInfo.Column("msg_id", "TEXT", true, 0, "'0'", TableInfo.CREATED_FROM_ENTITY));
        _columnsStick.put("msg", new TableInfo.Column("msg", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsStick.put("file_id", new TableInfo.Column("file_id", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsStick.put("operator", new TableInfo.Column("operator", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsStick.put("ctime", new TableInfo.Column("ctime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoStick = new TableInfo("stick", _columnsStick, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingStick = TableInfo.read(_db, "stick");
        if (! _infoStick.equals(_existingStick)) {
          return new RoomOpenHelper.ValidationResult(false, "stick(com.velberia.kim.sdk.collect.db.entity.StickEntity).\n"
                  + " Expected:\n" + _infoStick + "\n"
                  + " Found:\n" + _existingStick);
        }
        final HashMap<String, TableInfo.Column> _columnsChatBookMark = new HashMap<String, TableInfo.Column>(2);
        _columnsChatBookMark.put("chat_id", new TableInfo.Column("chat_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // result may be null, while chat_id, the primary key, may not.
        _columnsChatBookMark.put("result", new TableInfo.Column("result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoChatBookMark = new TableInfo("chat_book_mark", _columnsChatBookMark, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingChatBookMark = TableInfo.read(_db, "chat_book_mark");
        if (! _infoChatBookMark.equals(_existingChatBookMark)) {
          return new RoomOpenHelper.ValidationResult(false, "chat_book_mark(com.velberia.kim.sdk.collect.db.entity.BookMarkEntity).\n"
                  + " Expected:\n" + _infoChatBookMark + "\n"
                  + " Found:\n" + _existingChatBookMark);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1efaf24c273bdc1f09ac500de505e076", "1efaf24c273bdc1f09ac500de505e076");
    // The helper takes the configured file name and this callback, and the configuration's factory
    // decides which SQLite implementation opens it.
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
    // The observed tables are named here; there are no full-text shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "kim_collect","stick","chat_book_mark");
  }

  @Override
  public void clearAllTables() {
    // Clearing runs blocking SQL, so it is refused on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three tables are emptied in one transaction, so a failure in any DELETE rolls back the
      // others.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `kim_collect`");
      _db.execSQL("DELETE FROM `stick`");
      _db.execSQL("DELETE FROM `chat_book_mark`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM sit in finally, so they run even when a DELETE threw.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so it is skipped while the caller still holds
      // an outer one, and the file is then not shrunk.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CollectDao collectDao() {
    // Double-checked lazy creation: the unlocked read serves the common case, and the second check
    // under the lock stops two threads from each building a DAO.
    if (_collectDao != null) {
      return _collectDao;
    } else {
      synchronized(this) {
        if(_collectDao == null) {
          _collectDao = new CollectDao_Impl(this);
        }
        return _collectDao;
      }
    }
  }

  @Override
  public StickDao stickDao() {
    // Same lazy pattern as collectDao, sharing the database instance as the lock.
    if (_stickDao != null) {
      return _stickDao;
    } else {
      synchronized(this) {
        if(_stickDao == null) {
          _stickDao = new StickDao_Impl(this);
        }
        return _stickDao;
      }
    }
  }

  @Override
  public BookMarkDao bookmarkDao() {
    // Same lazy pattern: the first caller builds BookMarkDao_Impl and each later call returns that
    // instance.
    if (_bookMarkDao != null) {
      return _bookMarkDao;
    } else {
      synchronized(this) {
        if(_bookMarkDao == null) {
          _bookMarkDao = new BookMarkDao_Impl(this);
        }
        return _bookMarkDao;
      }
    }
  }
}
