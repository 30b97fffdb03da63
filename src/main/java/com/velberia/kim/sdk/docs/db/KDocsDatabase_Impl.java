/*
 * Room-generated database behind KDocsDatabase. createOpenHelper wraps a delegate that creates,
 * drops and validates the three tables, and the configured SQLite factory builds the helper from
 * it. onOpen stores the opened database and starts the invalidation tracker, which watches the
 * same three tables for LiveData queries. The DAO accessors each create their implementation once,
 * on first use, under a lock on this object.
 */
package com.velberia.kim.sdk.docs.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.velberia.kim.sdk.docs.db.dao.DocsDao;
import com.velberia.kim.sdk.docs.db.dao.DocsDao_Impl;
import com.velberia.kim.sdk.docs.db.dao.UploadCloudDao;
import com.velberia.kim.sdk.docs.db.dao.UploadCloudDao_Impl;
import com.velberia.kim.sdk.note.db.NoteDao;
import com.velberia.kim.sdk.note.db.NoteDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Schema version 2 of kim_docs.db: the note table of NoteEntity, docs_share_info of
 * DocsShareInfoEntity and kim_upload_cloud_tab of UploadCloudEntity.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class KDocsDatabase_Impl extends KDocsDatabase {
  // Volatile so the double-checked locking in the accessors sees a fully built DAO published by
  // another thread.
  private volatile NoteDao _noteDao;

  private volatile DocsDao _docsDao;

  private volatile UploadCloudDao _uploadCloudDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version RoomOpenHelper checks against the stored version to decide
    // whether migrations are needed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The user_id column is the primary key, so there is at most one note row per user.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `note` (`user_id` TEXT NOT NULL, `result` TEXT, PRIMARY KEY(`user_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `docs_share_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chat_id` TEXT NOT NULL, `file_id` INTEGER NOT NULL, `sender_id` INTEGER NOT NULL, `shareInfo` TEXT, `newShareInfo` TEXT)");
        // This unique index on the sender, chat and file triple is what makes DocsDao_Impl's
        // INSERT OR REPLACE overwrite an existing row for the same message.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_docs_share_info_sender_id_chat_id_file_id` ON `docs_share_info` (`sender_id`, `chat_id`, `file_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `kim_upload_cloud_tab` (`chat_id` TEXT NOT NULL, `msg_id` TEXT NOT NULL, `status` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // The unique index on chat_id and msg_id allows one upload status row per message in a
        // chat.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_kim_upload_cloud_tab_chat_id_msg_id` ON `kim_upload_cloud_tab` (`chat_id`, `msg_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity hash under key 42. RoomOpenHelper compares it with the first
        // hash passed to its constructor when opening.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b0f3c2a7d1e4f68a9c0b1d2e3f40516')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the entity tables, then lets each registered callback react to the
        // destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `note`");
        _db.execSQL("DROP TABLE IF EXISTS `docs_share_info`");
        _db.execSQL("DROP TABLE IF EXISTS `kim_upload_cloud_tab`");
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
        // mDatabase must be set before the tracker initializes, and both happen before user
        // callbacks, so callbacks can already run tracked queries.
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
        // Runs before any migration step so stale FTS sync triggers cannot fire while tables are
        // being altered.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds.
        // Column arguments are name, type, not-null flag, primary-key position (0 means not part
        // of the key) and default value. The first table that differs returns a failure holding
        // both shapes, and later tables are not checked.
        final HashMap<String, TableInfo.Column> _columnsNote = new HashMap<String, TableInfo.Column>(2);
        _columnsNote.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("result", new TableInfo.Column("result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoNote = new TableInfo("note", _columnsNote, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingNote = TableInfo.read(_db, "note");
        if (! _infoNote.equals(_existingNote)) {
          return new RoomOpenHelper.ValidationResult(false, "note(com.velberia.kim.sdk.note.db.entity.NoteEntity).\n"
                  + " Expected:\n" + _infoNote + "\n"
                  + " Found:\n" + _existingNote);
        }
        final HashMap<String, TableInfo.Column> _columnsDocsShareInfo = new HashMap<String, TableInfo.Column>(6);
        _columnsDocsShareInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocsShareInfo.put("chat_id", new TableInfo.Column("chat_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocsShareInfo.put("file_id", new TableInfo.Column("file_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocsShareInfo.put("sender_id", new TableInfo.Column("sender_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocsShareInfo.put("shareInfo", new TableInfo.Column("shareInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocsShareInfo.put("newShareInfo", new TableInfo.Column("newShareInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.Index> _indicesDocsShareInfo = new HashSet<TableInfo.Index>(1);
        // The name, the unique flag, the column order and the ASC orders must all match the index
        // created in createAllTables, or validation fails.
        _indicesDocsShareInfo.add(new TableInfo.Index("index_docs_share_info_sender_id_chat_id_file_id", true, java.util.Arrays.asList("sender_id","chat_id","file_id"), java.util.Arrays.asList("ASC","ASC","ASC")));
        final TableInfo _infoDocsShareInfo = new TableInfo("docs_share_info", _columnsDocsShareInfo, new HashSet<TableInfo.ForeignKey>(0), _indicesDocsShareInfo);
        final TableInfo _existingDocsShareInfo = TableInfo.read(_db, "docs_share_info");
        if (! _infoDocsShareInfo.equals(_existingDocsShareInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "docs_share_info(com.velberia.kim.sdk.docs.db.entity.DocsShareInfoEntity).\n"
                  + " Expected:\n" + _infoDocsShareInfo + "\n"
                  + " Found:\n" + _existingDocsShareInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsKimUploadCloudTab = new HashMap<String, TableInfo.Column>(5);
        _columnsKimUploadCloudTab.put("chat_id", new TableInfo.Column("chat_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKimUploadCloudTab.put("msg_id", new TableInfo.Column("msg_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKimUploadCloudTab.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKimUploadCloudTab.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKimUploadCloudTab.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.Index> _indicesKimUploadCloudTab = new HashSet<TableInfo.Index>(1);
        _indicesKimUploadCloudTab.add(new TableInfo.Index("index_kim_upload_cloud_tab_chat_id_msg_id", true, java.util.Arrays.asList("chat_id","msg_id"), java.util.Arrays.asList("ASC","ASC")));
        final TableInfo _infoKimUploadCloudTab = new TableInfo("kim_upload_cloud_tab", _columnsKimUploadCloudTab, new HashSet<TableInfo.ForeignKey>(0), _indicesKimUploadCloudTab);
        final TableInfo _existingKimUploadCloudTab = TableInfo.read(_db, "kim_upload_cloud_tab");
        if (! _infoKimUploadCloudTab.equals(_existingKimUploadCloudTab)) {
          return new RoomOpenHelper.ValidationResult(false, "kim_upload_cloud_tab(com.velberia.kim.sdk.docs.db.entity.UploadCloudEntity).\n"
                  + " Expected:\n" + _infoKimUploadCloudTab + "\n"
                  + " Found:\n" + _existingKimUploadCloudTab);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5b0f3c2a7d1e4f68a9c0b1d2e3f40516", "9d3e2c1b0a4f5e6d7c8b9a0f1e2d3c4b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and the tracker observes
    // only the three named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "note","docs_share_info","kim_upload_cloud_tab");
  }

  @Override
  public void clearAllTables() {
    // Fails fast on the main thread, because the deletes and VACUUM below block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction, so either every table is emptied or none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `note`");
      _db.execSQL("DELETE FROM `docs_share_info`");
      _db.execSQL("DELETE FROM `kim_upload_cloud_tab`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run in finally, so they happen whether the deletes succeeded or
      // not.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public NoteDao noteDao() {
    // Fast path without locking. The second null check inside synchronized ensures only one
    // instance is created even when two threads race past the first check.
    if (_noteDao != null) {
      return _noteDao;
    } else {
      synchronized(this) {
        if(_noteDao == null) {
          _noteDao = new NoteDao_Impl(this);
        }
        return _noteDao;
      }
    }
  }

  @Override
  public DocsDao docsDao() {
    if (_docsDao != null) {
      return _docsDao;
    } else {
      synchronized(this) {
        if(_docsDao == null) {
          _docsDao = new DocsDao_Impl(this);
        }
        return _docsDao;
      }
    }
  }

  @Override
  public UploadCloudDao uploadCloudStatusDao() {
    if (_uploadCloudDao != null) {
      return _uploadCloudDao;
    } else {
      synchronized(this) {
        if(_uploadCloudDao == null) {
          _uploadCloudDao = new UploadCloudDao_Impl(this);
        }
        return _uploadCloudDao;
      }
    }
  }
}
