/*
 * Implements the Room database for the floating and download tables at schema version 2.
 * createOpenHelper() builds an open callback that creates, drops, opens and validates those
 * tables, and wraps it in a helper from the configuration's factory. onOpen stores the connection
 * and starts invalidation tracking, and each lifecycle hook forwards to any registered callbacks.
 * Both DAOs are created lazily and cached on the instance. clearAllTables() empties both tables in
 * one transaction and then compacts the file.
 */
package com.norvavio.woa.sdk.browser.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.norvavio.woa.sdk.browser.db.dao.DownloadDao;
import com.norvavio.woa.sdk.browser.db.dao.DownloadDao_Impl;
import com.norvavio.woa.sdk.browser.db.dao.FloatingDao;
import com.norvavio.woa.sdk.browser.db.dao.FloatingDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BrowserDatabase_Impl extends BrowserDatabase {
  // Volatile so the unlocked first check in floatingDao() sees a DAO that was fully built inside
  // the synchronized block.
  private volatile FloatingDao _floatingDao;

  private volatile DownloadDao _downloadDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // Version 2: the download table carries the `extra` column that MIGRATION_1_2 adds, with the
    // same NOT NULL DEFAULT '' so that a migrated file validates like a new one.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      // The CREATE statements here and the expected columns in onValidateSchema describe the same
      // schema; changing one without the other makes validation of existing or migrated files
      // fail.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `floating` (`title` TEXT, `icon` TEXT, `type` INTEGER NOT NULL, `list_type` INTEGER NOT NULL, `key` TEXT NOT NULL, `extra` TEXT, `id` TEXT NOT NULL, `ctime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `download` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `task_id` INTEGER NOT NULL, `file_name` TEXT, `file_path` TEXT, `file_size` INTEGER NOT NULL, `written_bytes` INTEGER NOT NULL, `download_status` TEXT, `download_url` TEXT, `download_head_json` TEXT, `recommend_path` TEXT, `downloaded_timestamp` INTEGER NOT NULL, `source` TEXT, `source_type` INTEGER NOT NULL, `extra` TEXT NOT NULL DEFAULT '')");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // room_master_table holds a single row with the fixed id 42 that carries the identity
        // hash; INSERT OR REPLACE keeps it at one row if this runs again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4a3c8f0e2b7d9a61c5e8f3b2d1a0c947')");
      }

      // Used for destructive migration: drops both tables, then notifies each registered callback;
      // mCallbacks is null when none were added.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `floating`");
        db.execSQL("DROP TABLE IF EXISTS `download`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The connection is stored first so the invalidation tracker and the callbacks' onOpen
        // both work against the opened database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes FTS sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Builds the expected TableInfo for each table and compares it with what TableInfo.read
      // finds in the file. It stops at the first mismatch, and the message prints the expected and
      // found forms for that entity.
      @Override
      @NonNull
      protected RoomOpenHelper.ValidationResult onValidateSchema(@NonNull
      final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsFloating = new HashMap<String, TableInfo.Column>(8);
        // Column arguments are: name, declared type, not-null flag, position in the primary key (0
        // when not part of it), default value, and where the definition came from.
        _columnsFloating.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloating.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloating.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloating.put("list_type", new TableInfo.Column("list_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloating.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloating.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id is the text primary key of floating, so its primary-key position is 1.
        _columnsFloating.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloating.put("ctime", new TableInfo.Column("ctime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFloating = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFloating = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFloating = new TableInfo("floating", _columnsFloating, _foreignKeysFloating, _indicesFloating);
        final TableInfo _existingFloating = TableInfo.read(db, "floating");
        if (!_infoFloating.equals(_existingFloating)) {
          return new RoomOpenHelper.ValidationResult(false, "floating(com.norvavio.woa.sdk.browser.db.entity.FloatingEntity).\n"
                  + " Expected:\n" + _infoFloating + "\n"
                  + " Found:\n" + _existingFloating);
        }
        final HashMap<String, TableInfo.Column> _columnsDownload = new HashMap<String, TableInfo.Column>(14);
        // download is keyed by the autoincrement integer id instead.
        _columnsDownload.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("task_id", new TableInfo.Column("task_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("written_bytes", new TableInfo.Column("written_bytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("download_status", new TableInfo.Column("download_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("download_url", new TableInfo.Column("download_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("download_head_json", new TableInfo.Column("download_head_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("recommend_path", new TableInfo.Column("recommend_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("downloaded_timestamp", new TableInfo.Column("downloaded_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("source_type", new TableInfo.Column("source_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // extra is the only column with a default, and the default is compared as SQL text, here
        // the literal ''.
        _columnsDownload.put("extra", new TableInfo.Column("extra", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownload = new TableInfo("download", _columnsDownload, _foreignKeysDownload, _indicesDownload);
        final TableInfo _existingDownload = TableInfo.read(db, "download");
        if (!_infoDownload.equals(_existingDownload)) {
          return new RoomOpenHelper.ValidationResult(false, "download(com.norvavio.woa.sdk.browser.db.entity.DownloadEntity).\n"
                  + " Expected:\n" + _infoDownload + "\n"
                  + " Found:\n" + _existingDownload);
        }
        // Reached only when both tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4a3c8f0e2b7d9a61c5e8f3b2d1a0c947", "9e2b6f4d8c1a3e5f7b0d2c4a6e8f1b3d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // There are no shadow tables or views, so only floating and download are tracked; observers of
  // either table are notified after writes through this database.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "floating","download");
  }

  @Override
  public void clearAllTables() {
    // Must run off the main thread; assertNotMainThread throws there unless main-thread queries
    // were allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs share one transaction, so either both tables are emptied or, on failure,
      // neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `floating`");
      _db.execSQL("DELETE FROM `download`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves pending pages into the main file.
      // VACUUM then shrinks the file, but only when no outer transaction is still open, because
      // SQLite cannot VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FloatingDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DownloadDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList(new Migration[0]);
  }

  // Double-checked lazy creation: once the field is set, the fast path skips locking, and the
  // second check inside the lock stops two threads from creating separate DAOs.
  @Override
  public FloatingDao floatingDao() {
    if (_floatingDao != null) {
      return _floatingDao;
    } else {
      synchronized(this) {
        if(_floatingDao == null) {
          _floatingDao = new FloatingDao_Impl(this);
        }
        return _floatingDao;
      }
    }
  }

  // Uses the same pattern as floatingDao() and locks on this database instance, so both DAOs share
  // one lock.
  @Override
  public DownloadDao downloadDao() {
    if (_downloadDao != null) {
      return _downloadDao;
    } else {
      synchronized(this) {
        if(_downloadDao == null) {
          _downloadDao = new DownloadDao_Impl(this);
        }
        return _downloadDao;
      }
    }
  }
}
