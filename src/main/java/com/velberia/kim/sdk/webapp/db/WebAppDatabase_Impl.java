/*
 * Wires a Room database over eight SQLite tables. createOpenHelper builds a RoomOpenHelper whose
 * delegate creates, drops and validates those tables at schema version 4 and forwards lifecycle
 * events to any registered callbacks. createInvalidationTracker registers the same eight table
 * names so observers learn of writes. clearAllTables empties every table in one transaction and
 * then compacts the file. The six DAO accessors each create their implementation once, on first
 * request, and share it with this database instance afterwards.
 */
package com.velberia.kim.sdk.webapp.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.velberia.kim.sdk.webapp.db.dao.AppChatDao;
import com.velberia.kim.sdk.webapp.db.dao.AppChatDao_Impl;
import com.velberia.kim.sdk.webapp.db.dao.AppDao;
import com.velberia.kim.sdk.webapp.db.dao.AppDao_Impl;
import com.velberia.kim.sdk.webapp.db.dao.InkDao;
import com.velberia.kim.sdk.webapp.db.dao.InkDao_Impl;
import com.velberia.kim.sdk.webapp.db.dao.MainTabBarDao;
import com.velberia.kim.sdk.webapp.db.dao.MainTabBarDao_Impl;
import com.velberia.kim.sdk.webapp.db.dao.OrderDao;
import com.velberia.kim.sdk.webapp.db.dao.OrderDao_Impl;
import com.velberia.kim.sdk.webapp.db.dao.WorkSpaceDao;
import com.velberia.kim.sdk.webapp.db.dao.WorkSpaceDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database whose six DAO fields start null and are filled lazily. The schema strings in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables
 * all name the same eight tables and must be changed together.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WebAppDatabase_Impl extends WebAppDatabase {
  // Every DAO field is volatile so that the unlocked first read in its accessor sees a fully
  // constructed instance once another thread has published it inside the synchronized block.
  private volatile AppDao _appDao;

  private volatile WorkSpaceDao _workSpaceDao;

  private volatile AppChatDao _appChatDao;

  private volatile InkDao _inkDao;

  private volatile OrderDao _orderDao;

  private volatile MainTabBarDao _mainTabBarDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built with version 4. The two strings passed after it are the identity hash
    // RoomOpenHelper expects in room_master_table and a second hash it also accepts.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The DEFAULT clauses here (0, 0, -1, 0) must stay textually in step with the default
        // strings given in onValidateSchema, or validation fails on a fresh install.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_info` (`app_id` TEXT NOT NULL, `app_type` INTEGER NOT NULL DEFAULT 0, `app_icon` TEXT, `app_name` TEXT, `app_desc` TEXT, `home_page_object` TEXT, `members` TEXT, `developer_name` TEXT, `status` INTEGER NOT NULL DEFAULT 0, `version` TEXT, `corp_name` TEXT, `source_type` INTEGER NOT NULL DEFAULT -1, `is_partner_app` INTEGER NOT NULL, `badge_count` INTEGER NOT NULL DEFAULT 0, `package_switch` INTEGER NOT NULL, PRIMARY KEY(`app_id`))");
        // Because app_id alone is the primary key, a second row for the same app_id conflicts
        // instead of adding another chat.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_chat` (`app_id` TEXT NOT NULL, `chat_id` TEXT NOT NULL, `chat_setting` TEXT, PRIMARY KEY(`app_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_favorite` (`app_id` TEXT NOT NULL, PRIMARY KEY(`app_id`))");
        // `order` is backtick-quoted because it is an SQL keyword; app_order below uses the same
        // quoting.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_official` (`app_id` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`app_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_all` (`app_id` TEXT NOT NULL, PRIMARY KEY(`app_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_ink` (`app_id` TEXT NOT NULL, `ctime` INTEGER NOT NULL, PRIMARY KEY(`app_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_order` (`app_id` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`app_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `main_tab_bar` (`id` INTEGER NOT NULL, `type` TEXT NOT NULL, `item_key` TEXT NOT NULL, `operation_setting` INTEGER NOT NULL, `name` TEXT, `icon` TEXT, `area` TEXT NOT NULL, `order_num` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table holds one row with the fixed id 42. INSERT OR REPLACE overwrites it,
        // so a repeat run leaves one row. On later opens RoomOpenHelper compares the stored hash
        // with the one passed to its constructor.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b4b51834284976d59d0a67bb0ba0479c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the eight entity tables are dropped; room_master_table stays. RoomOpenHelper calls
        // this when it rebuilds the schema instead of migrating it.
        _db.execSQL("DROP TABLE IF EXISTS `app_info`");
        _db.execSQL("DROP TABLE IF EXISTS `app_chat`");
        _db.execSQL("DROP TABLE IF EXISTS `app_favorite`");
        _db.execSQL("DROP TABLE IF EXISTS `app_official`");
        _db.execSQL("DROP TABLE IF EXISTS `app_all`");
        _db.execSQL("DROP TABLE IF EXISTS `app_ink`");
        _db.execSQL("DROP TABLE IF EXISTS `app_order`");
        _db.execSQL("DROP TABLE IF EXISTS `main_tab_bar`");
        // mCallbacks is null when no callback was registered, so it is checked before the loop.
        // Each callback is told that the data was destroyed.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a brand-new database, giving each registered callback its
        // onCreate.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is initialised and before callbacks
        // run, so both already see the open database.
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
        // Removes any FTS sync triggers before a migration runs, so migration steps can alter
        // tables without those triggers firing.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 15 equals the column count. Column arguments are name, type, not-null flag,
        // primary-key position and default text. app_id has position 1, the first and only key
        // column; 0 means the column is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsAppInfo = new HashMap<String, TableInfo.Column>(15);
        _columnsAppInfo.put("app_id", new TableInfo.Column("app_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The default "0" is compared as text with what the live table reports, so it must match
        // DEFAULT 0 in the CREATE statement.
        _columnsAppInfo.put("app_type", new TableInfo.Column("app_type", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("app_icon", new TableInfo.Column("app_icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("app_name", new TableInfo.Column("app_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("app_desc", new TableInfo.Column("app_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("home_page_object", new TableInfo.Column("home_page_object", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("members", new TableInfo.Column("members", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("developer_name", new TableInfo.Column("developer_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("status", new TableInfo.Column("status", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("corp_name", new TableInfo.Column("corp_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Matches DEFAULT -1 in the DDL; a row inserted without source_type gets -1.
        _columnsAppInfo.put("source_type", new TableInfo.Column("source_type", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        // is_partner_app is NOT NULL with no default, so any insert has to supply a value.
        _columnsAppInfo.put("is_partner_app", new TableInfo.Column("is_partner_app", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("badge_count", new TableInfo.Column("badge_count", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("package_switch", new TableInfo.Column("package_switch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets mean the live table must also have none, or equals
        // fails.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppInfo = new TableInfo("app_info", _columnsAppInfo, _foreignKeysAppInfo, _indicesAppInfo);
        // TableInfo.read inspects the opened database for this table's columns, foreign keys and
        // indices.
        final TableInfo _existingAppInfo = TableInfo.read(_db, "app_info");
        // A table that is missing from the file reads back with no columns and so also fails this
        // comparison.
        if (! _infoAppInfo.equals(_existingAppInfo)) {
          // The message names the table, its entity class and both schema dumps, so the failing
          // difference can be read straight from it.
          return new RoomOpenHelper.ValidationResult(false, "app_info(com.velberia.kim.sdk.webapp.db.entity.AppInfoEntity).\n"
                  + " Expected:\n" + _infoAppInfo + "\n"
                  + " Found:\n" + _existingAppInfo);
        }
        // app_chat has three columns; only chat_setting may be null.
        final HashMap<String, TableInfo.Column> _columnsAppChat = new HashMap<String, TableInfo.Column>(3);
        _columnsAppChat.put("app_id", new TableInfo.Column("app_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppChat.put("chat_id", new TableInfo.Column("chat_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppChat.put("chat_setting", new TableInfo.Column("chat_setting", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppChat = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppChat = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppChat = new TableInfo("app_chat", _columnsAppChat, _foreignKeysAppChat, _indicesAppChat);
        final TableInfo _existingAppChat = TableInfo.read(_db, "app_chat");
        if (! _infoAppChat.equals(_existingAppChat)) {
          return new RoomOpenHelper.ValidationResult(false, "app_chat(com.velberia.kim.sdk.webapp.db.entity.AppChatEntity).\n"
                  + " Expected:\n" + _infoAppChat + "\n"
                  + " Found:\n" + _existingAppChat);
        }
        // app_favorite is a single-column set of app ids; app_all below has the same shape.
        final HashMap<String, TableInfo.Column> _columnsAppFavorite = new HashMap<String, TableInfo.Column>(1);
        _columnsAppFavorite.put("app_id", new TableInfo.Column("app_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppFavorite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppFavorite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppFavorite = new TableInfo("app_favorite", _columnsAppFavorite, _foreignKeysAppFavorite, _indicesAppFavorite);
        final TableInfo _existingAppFavorite = TableInfo.read(_db, "app_favorite");
        if (! _infoAppFavorite.equals(_existingAppFavorite)) {
          return new RoomOpenHelper.ValidationResult(false, "app_favorite(com.velberia.kim.sdk.webapp.db.entity.FavoriteAppEntity).\n"
                  + " Expected:\n" + _infoAppFavorite + "\n"
                  + " Found:\n" + _existingAppFavorite);
        }
        // The column name is the bare word order here, while the DDL quotes it; the comparison is
        // made on that bare name.
        final HashMap<String, TableInfo.Column> _columnsAppOfficial = new HashMap<String, TableInfo.Column>(2);
        _columnsAppOfficial.put("app_id", new TableInfo.Column("app_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppOfficial.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppOfficial = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppOfficial = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppOfficial = new TableInfo("app_official", _columnsAppOfficial, _foreignKeysAppOfficial, _indicesAppOfficial);
        final TableInfo _existingAppOfficial = TableInfo.read(_db, "app_official");
        if (! _infoAppOfficial.equals(_existingAppOfficial)) {
          return new RoomOpenHelper.ValidationResult(false, "app_official(com.velberia.kim.sdk.webapp.db.entity.OfficialAppEntity).\n"
                  + " Expected:\n" + _infoAppOfficial + "\n"
                  + " Found:\n" + _existingAppOfficial);
        }
        final HashMap<String, TableInfo.Column> _columnsAppAll = new HashMap<String, TableInfo.Column>(1);
        _columnsAppAll.put("app_id", new TableInfo.Column("app_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppAll = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppAll = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppAll = new TableInfo("app_all", _columnsAppAll, _foreignKeysAppAll, _indicesAppAll);
        final TableInfo _existingAppAll = TableInfo.read(_db, "app_all");
        if (! _infoAppAll.equals(_existingAppAll)) {
          return new RoomOpenHelper.ValidationResult(false, "app_all(com.velberia.kim.sdk.webapp.db.entity.AllAppEntity).\n"
                  + " Expected:\n" + _infoAppAll + "\n"
                  + " Found:\n" + _existingAppAll);
        }
        // ctime is NOT NULL with no default, so every app_ink insert must provide it.
        final HashMap<String, TableInfo.Column> _columnsAppInk = new HashMap<String, TableInfo.Column>(2);
        _columnsAppInk.put("app_id", new TableInfo.Column("app_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInk.put("ctime", new TableInfo.Column("ctime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppInk = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppInk = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppInk = new TableInfo("app_ink", _columnsAppInk, _foreignKeysAppInk, _indicesAppInk);
        final TableInfo _existingAppInk = TableInfo.read(_db, "app_ink");
        if (! _infoAppInk.equals(_existingAppInk)) {
          return new RoomOpenHelper.ValidationResult(false, "app_ink(com.velberia.kim.sdk.webapp.db.entity.AppInkEntity).\n"
                  + " Expected:\n" + _infoAppInk + "\n"
                  + " Found:\n" + _existingAppInk);
        }
        // app_order has the same two columns as app_official but is checked as a separate table.
        final HashMap<String, TableInfo.Column> _columnsAppOrder = new HashMap<String, TableInfo.Column>(2);
        _columnsAppOrder.put("app_id", new TableInfo.Column("app_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppOrder.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppOrder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppOrder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppOrder = new TableInfo("app_order", _columnsAppOrder, _foreignKeysAppOrder, _indicesAppOrder);
        final TableInfo _existingAppOrder = TableInfo.read(_db, "app_order");
        if (! _infoAppOrder.equals(_existingAppOrder)) {
          return new RoomOpenHelper.ValidationResult(false, "app_order(com.velberia.kim.sdk.webapp.db.entity.AppOrderEntity).\n"
                  + " Expected:\n" + _infoAppOrder + "\n"
                  + " Found:\n" + _existingAppOrder);
        }
        // main_tab_bar is the only table with an INTEGER primary key; name and icon are its only
        // nullable columns.
        final HashMap<String, TableInfo.Column> _columnsMainTabBar = new HashMap<String, TableInfo.Column>(8);
        _columnsMainTabBar.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMainTabBar.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMainTabBar.put("item_key", new TableInfo.Column("item_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMainTabBar.put("operation_setting", new TableInfo.Column("operation_setting", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMainTabBar.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMainTabBar.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMainTabBar.put("area", new TableInfo.Column("area", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMainTabBar.put("order_num", new TableInfo.Column("order_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMainTabBar = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMainTabBar = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMainTabBar = new TableInfo("main_tab_bar", _columnsMainTabBar, _foreignKeysMainTabBar, _indicesMainTabBar);
        final TableInfo _existingMainTabBar = TableInfo.read(_db, "main_tab_bar");
        if (! _infoMainTabBar.equals(_existingMainTabBar)) {
          return new RoomOpenHelper.ValidationResult(false, "main_tab_bar(com.velberia.kim.sdk.webapp.db.entity.MainTabBarEntity).\n"
                  + " Expected:\n" + _infoMainTabBar + "\n"
                  + " Found:\n" + _existingMainTabBar);
        }
        // Reached only when all eight tables matched their expected layout.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b4b51834284976d59d0a67bb0ba0479c", "3c77e3db456777bbe337d5ea1be855d6");
    // The helper configuration carries the context, the database name from the Room configuration
    // and the callback built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the Room configuration creates the helper. The database itself is opened
    // later, on first access, when the callback methods above run.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no table has an FTS shadow table and no view is mapped to base tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These eight names must match the tables created above, or writes to an unlisted table reach
    // no observer.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "app_info","app_chat","app_favorite","app_official","app_all","app_ink","app_order","main_tab_bar");
  }

  @Override
  public void clearAllTables() {
    // Fails when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All eight DELETEs share one transaction, so either every table is emptied or none is.
      super.beginTransaction();
      // No table declares foreign keys, so the order of these DELETEs does not matter.
      _db.execSQL("DELETE FROM `app_info`");
      _db.execSQL("DELETE FROM `app_chat`");
      _db.execSQL("DELETE FROM `app_favorite`");
      _db.execSQL("DELETE FROM `app_official`");
      _db.execSQL("DELETE FROM `app_all`");
      _db.execSQL("DELETE FROM `app_ink`");
      _db.execSQL("DELETE FROM `app_order`");
      _db.execSQL("DELETE FROM `main_tab_bar`");
      // Marks the transaction for commit. If any DELETE throws, this is skipped and endTransaction
      // rolls everything back.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs whether or not a DELETE failed, so the transaction is never left open.
      super.endTransaction();
      // A full WAL checkpoint writes the logged changes into the main file before VACUUM. The
      // cursor from query is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller already holds an
      // outer transaction on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AppDao appDao() {
    if (_appDao != null) {
      return _appDao;
    } else {
      synchronized(this) {
        if(_appDao == null) {
          _appDao = new AppDao_Impl(this);
        }
        return _appDao;
      }
    }
  }

  @Override
  public WorkSpaceDao workBenchDao() {
    if (_workSpaceDao != null) {
      return _workSpaceDao;
    } else {
      synchronized(this) {
        if(_workSpaceDao == null) {
          _workSpaceDao = new WorkSpaceDao_Impl(this);
        }
        return _workSpaceDao;
      }
    }
  }

  @Override
  public AppChatDao chatDao() {
    if (_appChatDao != null) {
      return _appChatDao;
    } else {
      synchronized(this) {
        if(_appChatDao == null) {
          _appChatDao = new AppChatDao_Impl(this);
        }
        return _appChatDao;
      }
    }
  }

  @Override
  public InkDao inkDao() {
    if (_inkDao != null) {
      return _inkDao;
    } else {
      synchronized(this) {
        if(_inkDao == null) {
          _inkDao = new InkDao_Impl(this);
        }
        return _inkDao;
      }
    }
  }

  @Override
  public OrderDao orderDao() {
    if (_orderDao != null) {
      return _orderDao;
    } else {
      synchronized(this) {
        if(_orderDao == null) {
          _orderDao = new OrderDao_Impl(this);
        }
        return _orderDao;
      }
    }
  }

  @Override
  public MainTabBarDao mainTabBarDao() {
    if (_mainTabBarDao != null) {
      return _mainTabBarDao;
    } else {
      synchronized(this) {
        if(_mainTabBarDao == null) {
          _mainTabBarDao = new MainTabBarDao_Impl(this);
        }
        return _mainTabBarDao;
      }
    }
  }
}
