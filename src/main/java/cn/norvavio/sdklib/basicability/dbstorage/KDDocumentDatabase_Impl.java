/*
 * Sets up the SQLite schema behind KDDocumentDatabase on the Room persistence library and hands
 * out the data access objects that read and write it. Room calls createOpenHelper with a
 * DatabaseConfiguration. The helper then drives the delegate's callbacks: it creates the four
 * tables, drops them, checks them against the expected column layout, or finishes opening. The
 * same four table names are used in the DDL, the validation, the invalidation tracker and
 * clearAllTables, so all four places must change together. The four DAO fields are shared state:
 * each is built at most once under the instance lock and then reused.
 */
package cn.norvavio.sdklib.basicability.dbstorage;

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

import cn.norvavio.sdklib.basicability.dbstorage.dao.KDDocumentInfoDao;
import cn.norvavio.sdklib.basicability.dbstorage.dao.KDDocumentInfoDao_Impl;
import cn.norvavio.sdklib.basicability.dbstorage.dao.KDDocumentLocalORMDao;
import cn.norvavio.sdklib.basicability.dbstorage.dao.KDDocumentLocalORMDao_Impl;
import cn.norvavio.sdklib.basicability.dbstorage.dao.KDFileInfoStorageORMDao;
import cn.norvavio.sdklib.basicability.dbstorage.dao.KDFileInfoStorageORMDao_Impl;
import cn.norvavio.sdklib.basicability.dbstorage.dao.KDFileLockDao;
import cn.norvavio.sdklib.basicability.dbstorage.dao.KDFileLockDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class KDDocumentDatabase_Impl extends KDDocumentDatabase {
  // Declared volatile so that the lock-free read in the accessor below sees a fully built DAO once
  // another thread has published it. Without volatile, the double-checked locking could hand out a
  // partly constructed object.
  private volatile KDDocumentInfoDao _kDDocumentInfoDao;

  private volatile KDDocumentLocalORMDao _kDDocumentLocalORMDao;

  private volatile KDFileLockDao _kDFileLockDao;

  private volatile KDFileInfoStorageORMDao _kDFileInfoStorageORMDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // Schema version 3 is passed to the delegate. The open helper compares it with the version
    // stored in the file to choose between creating tables, running migrations and plainly
    // opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      // Runs only for a brand-new file. IF NOT EXISTS keeps it harmless if a table is already
      // there. Each column list must match the matching block in onValidateSchema exactly, or
      // every later open fails validation.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `document_local_orm` (`local_id` INTEGER NOT NULL, `file_id` TEXT, `cid` TEXT, `groupId` TEXT, `parentId` TEXT, PRIMARY KEY(`local_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `document_info` (`local_id` INTEGER NOT NULL, `fileType` TEXT, `createTimeL` INTEGER NOT NULL, `accessTimeL` INTEGER NOT NULL, `modifyTimeL` INTEGER NOT NULL, `source` TEXT, `fileName` TEXT, `fileSyncStatus` INTEGER NOT NULL, `cleanable` INTEGER NOT NULL, `kd_extends` TEXT, `pkgDataPath` TEXT, `pkgSyncPath` TEXT, `pkgCachePath` TEXT, `pkgVersion` TEXT, `pkgSyncServer` TEXT, `pkgUpgradeServer` TEXT, `pkgExtends` TEXT, `checkSum` TEXT, PRIMARY KEY(`local_id`))");
        // Unlike the other tables, the id here is AUTOINCREMENT and has no NOT NULL. SQLite
        // assigns ids and never reuses them, and the validation entry for id therefore expects
        // notNull false.
        db.execSQL("CREATE TABLE IF NOT EXISTS `file_process_lock` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `fileName` TEXT, `lock_process` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `file_info_storage_orm` (`file_id` TEXT NOT NULL, `cid` TEXT, `file_name` TEXT, PRIMARY KEY(`file_id`))");
        // The hash written into room_master_table must equal the first hash passed to
        // RoomOpenHelper after the delegate. On open, Room compares the two to detect a schema
        // that changed without a version bump.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '708f68500d8da5a4a2984e77089ff355')");
      }

      // Used when a destructive migration replaces the schema. The four tables are dropped first,
      // so any registered callback sees the database already emptied. room_master_table is not
      // dropped here.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `document_local_orm`");
        db.execSQL("DROP TABLE IF EXISTS `document_info`");
        db.execSQL("DROP TABLE IF EXISTS `file_process_lock`");
        db.execSQL("DROP TABLE IF EXISTS `file_info_storage_orm`");
        // mCallbacks is null when no callbacks were registered, hence the guard. The indexed loop
        // visits callbacks in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Called after createAllTables on a new file, and only forwards the event to registered
      // callbacks.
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
        // mDatabase must be set before the invalidation tracker is initialised and before
        // callbacks run. Both may use the database through this instance.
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
        // Removes sync triggers before any migration alters tables. No FTS table is declared here,
        // so this only clears triggers that may already exist.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Builds the expected TableInfo for each table and compares it with what TableInfo.read
      // finds in the file. The checks run in DDL order and stop at the first mismatch. The failure
      // message carries both layouts, and Room reports it when the open fails.
      @Override
      @NonNull
      protected RoomOpenHelper.ValidationResult onValidateSchema(@NonNull
      final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsDocumentLocalORM = new HashMap<String, TableInfo.Column>(5);
        // The Column arguments are name, type affinity, notNull, primary-key position (1 for the
        // first key column, 0 for a column outside the key), default value (none here) and origin.
        // local_id is notNull true to match NOT NULL in the DDL.
        _columnsDocumentLocalORM.put("local_id", new TableInfo.Column("local_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentLocalORM.put("file_id", new TableInfo.Column("file_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentLocalORM.put("cid", new TableInfo.Column("cid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentLocalORM.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentLocalORM.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocumentLocalORM = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocumentLocalORM = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocumentLocalORM = new TableInfo("document_local_orm", _columnsDocumentLocalORM, _foreignKeysDocumentLocalORM, _indicesDocumentLocalORM);
        final TableInfo _existingDocumentLocalORM = TableInfo.read(db, "document_local_orm");
        if (!_infoDocumentLocalORM.equals(_existingDocumentLocalORM)) {
          return new RoomOpenHelper.ValidationResult(false, "document_local_orm(cn.norvavio.sdklib.basicability.dbstorage.entity.KDDocumentLocalORMEntity).\n"
                  + " Expected:\n" + _infoDocumentLocalORM + "\n"
                  + " Found:\n" + _existingDocumentLocalORM);
        }
        final HashMap<String, TableInfo.Column> _columnsDocumentInfo = new HashMap<String, TableInfo.Column>(18);
        _columnsDocumentInfo.put("local_id", new TableInfo.Column("local_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentInfo.put("fileType", new TableInfo.Column("fileType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The three time columns, fileSyncStatus and cleanable are declared INTEGER NOT NULL in
        // the DDL, so they expect notNull true. Every TEXT column in this table except none is
        // nullable.
        _columnsDocumentInfo.put("createTimeL", new TableInfo.Column("createTimeL", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentInfo.put("accessTimeL", new TableInfo.Column("accessTimeL", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentInfo.put("modifyTimeL", new TableInfo.Column("modifyTimeL", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentInfo.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentInfo.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentInfo.put("fileSyncStatus", new TableInfo.Column("fileSyncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentInfo.put("cleanable", new TableInfo.Column("cleanable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentInfo.put("kd_extends", new TableInfo.Column("kd_extends", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentInfo.put("pkgDataPath", new TableInfo.Column("pkgDataPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentInfo.put("pkgSyncPath", new TableInfo.Column("pkgSyncPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentInfo.put("pkgCachePath", new TableInfo.Column("pkgCachePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentInfo.put("pkgVersion", new TableInfo.Column("pkgVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentInfo.put("pkgSyncServer", new TableInfo.Column("pkgSyncServer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentInfo.put("pkgUpgradeServer", new TableInfo.Column("pkgUpgradeServer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentInfo.put("pkgExtends", new TableInfo.Column("pkgExtends", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentInfo.put("checkSum", new TableInfo.Column("checkSum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocumentInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocumentInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocumentInfo = new TableInfo("document_info", _columnsDocumentInfo, _foreignKeysDocumentInfo, _indicesDocumentInfo);
        final TableInfo _existingDocumentInfo = TableInfo.read(db, "document_info");
        if (!_infoDocumentInfo.equals(_existingDocumentInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "document_info(cn.norvavio.sdklib.basicability.dbstorage.entity.KDDocumentInfoEntity).\n"
                  + " Expected:\n" + _infoDocumentInfo + "\n"
                  + " Found:\n" + _existingDocumentInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsFileProcessLock = new HashMap<String, TableInfo.Column>(3);
        // Primary-key position 1 with notNull false mirrors the AUTOINCREMENT id with no NOT NULL
        // in the create statement.
        _columnsFileProcessLock.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileProcessLock.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileProcessLock.put("lock_process", new TableInfo.Column("lock_process", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFileProcessLock = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFileProcessLock = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFileProcessLock = new TableInfo("file_process_lock", _columnsFileProcessLock, _foreignKeysFileProcessLock, _indicesFileProcessLock);
        final TableInfo _existingFileProcessLock = TableInfo.read(db, "file_process_lock");
        if (!_infoFileProcessLock.equals(_existingFileProcessLock)) {
          return new RoomOpenHelper.ValidationResult(false, "file_process_lock(cn.norvavio.sdklib.basicability.dbstorage.entity.KDFileLockEntity).\n"
                  + " Expected:\n" + _infoFileProcessLock + "\n"
                  + " Found:\n" + _existingFileProcessLock);
        }
        final HashMap<String, TableInfo.Column> _columnsFileInfoStorageOrm = new HashMap<String, TableInfo.Column>(3);
        // file_id is a TEXT primary key with NOT NULL, so here the key is not a rowid alias. Every
        // row must supply its own id.
        _columnsFileInfoStorageOrm.put("file_id", new TableInfo.Column("file_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileInfoStorageOrm.put("cid", new TableInfo.Column("cid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileInfoStorageOrm.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFileInfoStorageOrm = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFileInfoStorageOrm = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFileInfoStorageOrm = new TableInfo("file_info_storage_orm", _columnsFileInfoStorageOrm, _foreignKeysFileInfoStorageOrm, _indicesFileInfoStorageOrm);
        final TableInfo _existingFileInfoStorageOrm = TableInfo.read(db, "file_info_storage_orm");
        if (!_infoFileInfoStorageOrm.equals(_existingFileInfoStorageOrm)) {
          return new RoomOpenHelper.ValidationResult(false, "file_info_storage_orm(cn.norvavio.sdklib.basicability.dbstorage.entity.KDFileInfoStorageORMEntity).\n"
                  + " Expected:\n" + _infoFileInfoStorageOrm + "\n"
                  + " Found:\n" + _existingFileInfoStorageOrm);
        }
        // Reached only when all four tables matched. Returning valid lets the open complete.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "708f68500d8da5a4a2984e77089ff355", "7666a20463418d07d562e5143e987c34");
    // configuration.name becomes the file name. With Android's SQLiteOpenHelper, a null name
    // yields an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration picks the concrete SQLite implementation. This method
    // only supplies the configuration and callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no FTS shadow tables and no views are declared. The tracker
    // therefore watches exactly the four listed tables, whose names must match the DDL for
    // observers to be notified of writes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "document_local_orm","document_info","file_process_lock","file_info_storage_orm");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The four deletes run in one transaction, so either every table is emptied or, on failure,
    // none is.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `document_local_orm`");
      _db.execSQL("DELETE FROM `document_info`");
      _db.execSQL("DELETE FROM `file_process_lock`");
      _db.execSQL("DELETE FROM `file_info_storage_orm`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even when a delete throws. The WAL checkpoint and VACUUM still follow,
      // to shrink the file after the deletes.
      super.endTransaction();
      // Only the checkpoint's side effect is wanted, so the returned cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. If a caller's outer transaction is still open
      // after endTransaction, the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports needing. Room
    // uses this to check that every needed converter was supplied when the database was built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(KDDocumentInfoDao.class, KDDocumentInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(KDDocumentLocalORMDao.class, KDDocumentLocalORMDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(KDFileLockDao.class, KDFileLockDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(KDFileInfoStorageORMDao.class, KDFileInfoStorageORMDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration spec classes are required, so the set is empty and getAutoMigrations never
    // reads its map argument.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // A fixed-size list in step order. For a version 1 file, Room can chain the 1-to-2 and 2-to-3
    // migrations to reach version 3.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[]{
        new KDDocumentDatabase_AutoMigration_1_2_Impl(),
        new KDDocumentDatabase_AutoMigration_2_3_Impl()});
    return _autoMigrations;
  }

  @Override
  public KDDocumentInfoDao documentInfoDao() {
    // Fast path without locking once the DAO exists. The null check is repeated inside the lock,
    // so two threads racing on first use still create only one instance.
    if (_kDDocumentInfoDao != null) {
      return _kDDocumentInfoDao;
    } else {
      synchronized(this) {
        if(_kDDocumentInfoDao == null) {
          _kDDocumentInfoDao = new KDDocumentInfoDao_Impl(this);
        }
        return _kDDocumentInfoDao;
      }
    }
  }

  @Override
  public KDDocumentLocalORMDao documentLocalORMDao() {
    // Same lazy, double-checked creation as documentInfoDao, locking on this instance.
    if (_kDDocumentLocalORMDao != null) {
      return _kDDocumentLocalORMDao;
    } else {
      synchronized(this) {
        if(_kDDocumentLocalORMDao == null) {
          _kDDocumentLocalORMDao = new KDDocumentLocalORMDao_Impl(this);
        }
        return _kDDocumentLocalORMDao;
      }
    }
  }

  @Override
  public KDFileLockDao fileLockDao() {
    // Same lazy, double-checked creation. The DAO receives this database so it can open
    // transactions and queries on it.
    if (_kDFileLockDao != null) {
      return _kDFileLockDao;
    } else {
      synchronized(this) {
        if(_kDFileLockDao == null) {
          _kDFileLockDao = new KDFileLockDao_Impl(this);
        }
        return _kDFileLockDao;
      }
    }
  }

  @Override
  public KDFileInfoStorageORMDao fileInfoStorage() {
    // Same pattern as the other accessors. The result is cached in the volatile field and reused
    // for the life of this instance.
    if (_kDFileInfoStorageORMDao != null) {
      return _kDFileInfoStorageORMDao;
    } else {
      synchronized(this) {
        if(_kDFileInfoStorageORMDao == null) {
          _kDFileInfoStorageORMDao = new KDFileInfoStorageORMDao_Impl(this);
        }
        return _kDFileInfoStorageORMDao;
      }
    }
  }
}
