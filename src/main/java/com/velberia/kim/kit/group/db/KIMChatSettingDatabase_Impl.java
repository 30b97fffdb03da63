/*
 * Concrete Room database behind KIMChatSettingDatabase. createOpenHelper wires a RoomOpenHelper
 * whose delegate creates, drops, validates and opens the group_robot table, and passes it to the
 * configured open helper factory. createInvalidationTracker watches group_robot so LiveData
 * queries rerun after writes, clearAllTables empties the table and compacts the file, and
 * groupRobotDao lazily builds one GroupRobotDao_Impl per database.
 */
package com.velberia.kim.kit.group.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.velberia.kim.kit.group.db.dao.GroupRobotDao;
import com.velberia.kim.kit.group.db.dao.GroupRobotDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Schema version 1 of kim_chat_setting.db: the group_robot table of GroupRobotEntity.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class KIMChatSettingDatabase_Impl extends KIMChatSettingDatabase {
  // Set lazily by groupRobotDao; volatile so the unlocked read there sees a fully built DAO.
  private volatile GroupRobotDao _groupRobotDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries schema version 1, which RoomOpenHelper compares with the version on disk
    // to choose between creating tables and upgrading.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and NOT NULL flags must match onValidateSchema below; id is AUTOINCREMENT,
        // so a NULL id on insert, as the DAO sends for id 0, receives a new row id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_robot` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chat_id` TEXT NOT NULL, `robot_id` INTEGER NOT NULL, `avatar` TEXT, `creator` TEXT, `creator_id` INTEGER NOT NULL, `owner` TEXT, `owner_id` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `desc` TEXT, `extra_info` TEXT, `security_config` TEXT, `name` TEXT, `enabled` INTEGER NOT NULL, `privileged` INTEGER NOT NULL, `robot_status` INTEGER NOT NULL, `partner_app` INTEGER NOT NULL, `type` INTEGER NOT NULL, `chat_bot_info` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash in a fixed row of room_master_table; the same hash is
        // passed to RoomOpenHelper at the end of the delegate so a later open can compare it.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '92e26c8afbde345a72fe612d048cf0fe')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `group_robot`");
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
        // Keeps the opened database before the tracker is set up and callbacks run, so both work
        // on this handle.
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
        // Clears Room's FTS sync triggers before a migration; no FTS table is declared here, and
        // onPostMigrate does nothing.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected group_robot shape: 19 columns with type, not-null flag and primary-key
        // position, where id is the only key column at position 1 and every other column has 0.
        final HashMap<String, TableInfo.Column> _columnsGroupRobot = new HashMap<String, TableInfo.Column>(19);
        _columnsGroupRobot.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupRobot.put("chat_id", new TableInfo.Column("chat_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupRobot.put("robot_id", new TableInfo.Column("robot_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupRobot.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupRobot.put("creator", new TableInfo.Column("creator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupRobot.put("creator_id", new TableInfo.Column("creator_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupRobot.put("owner", new TableInfo.Column("owner", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupRobot.put("owner_id", new TableInfo.Column("owner_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupRobot.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupRobot.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupRobot.put("extra_info", new TableInfo.Column("extra_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupRobot.put("security_config", new TableInfo.Column("security_config", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupRobot.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupRobot.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupRobot.put("privileged", new TableInfo.Column("privileged", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupRobot.put("robot_status", new TableInfo.Column("robot_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupRobot.put("partner_app", new TableInfo.Column("partner_app", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupRobot.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupRobot.put("chat_bot_info", new TableInfo.Column("chat_bot_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoGroupRobot = new TableInfo("group_robot", _columnsGroupRobot, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // Reads the table as it is on disk and compares it with the expected shape, including the
        // empty foreign key and index sets.
        final TableInfo _existingGroupRobot = TableInfo.read(_db, "group_robot");
        if (! _infoGroupRobot.equals(_existingGroupRobot)) {
          // A mismatch, such as chat_id being nullable on disk, yields an invalid result carrying
          // both shapes, which RoomOpenHelper reports as an error.
          return new RoomOpenHelper.ValidationResult(false, "group_robot(com.velberia.kim.kit.group.db.entity.GroupRobotEntity).\n"
                  + " Expected:\n" + _infoGroupRobot + "\n"
                  + " Found:\n" + _existingGroupRobot);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "92e26c8afbde345a72fe612d048cf0fe", "92e26c8afbde345a72fe612d048cf0fe");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder configuration creates the actual helper, so how the file is
    // opened depends on what the builder supplied.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only group_robot is tracked, with no view or shadow tables; writes to it invalidate LiveData
    // built through this tracker.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "group_robot");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `group_robot`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint copies the changes into the main file
      // and VACUUM then shrinks it; VACUUM cannot run inside a transaction, so it is skipped while
      // an outer one is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public GroupRobotDao groupRobotDao() {
    // Fast path without locking once the DAO exists; the check inside the lock makes concurrent
    // first calls share one instance.
    if (_groupRobotDao != null) {
      return _groupRobotDao;
    } else {
      synchronized(this) {
        if(_groupRobotDao == null) {
          _groupRobotDao = new GroupRobotDao_Impl(this);
        }
        return _groupRobotDao;
      }
    }
  }
}
