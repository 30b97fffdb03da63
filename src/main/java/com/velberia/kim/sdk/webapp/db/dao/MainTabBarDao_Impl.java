/*
 * Stores the tab bar's entries in main_tab_bar and reads them back ordered by order_num, each
 * paired by hand with its app's brief from app_info. Writes run in their own transactions and
 * block the caller. All three list readers, the blocking one and both LiveData ones, share
 * __readItemModels. That method walks the rows with __entityFromCursor and fetches each row's
 * brief with __appBrief, all inside one transaction. The LiveData readers also observe app_info,
 * so a change to an app re-emits the tab list.
 */
package com.velberia.kim.sdk.webapp.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.sdk.webapp.db.convert.AppInfoConverter;
import com.velberia.kim.sdk.webapp.db.entity.MainTabBarEntity;
import com.velberia.kim.sdk.webapp.db.model.AppBriefPo;
import com.velberia.kim.sdk.webapp.db.model.MainTabBarItemModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room's implementation of MainTabBarDao over the `main_tab_bar` table. Each MainTabBarItemModel
 * gets the brief of the app whose `app_id` equals the item's `item_key`, when `app_info` has one.
 */
public final class MainTabBarDao_Impl implements MainTabBarDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MainTabBarEntity> __insertionAdapterOfMainTabBarEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Turns app_info.home_page_object JSON into the brief's home page; only __appBrief uses it.
   */
  private final AppInfoConverter __appInfoConverter = new AppInfoConverter();

  public MainTabBarDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMainTabBarEntity = new EntityInsertionAdapter<MainTabBarEntity>(__db) {
      @Override
      public String createQuery() {
        // id is autoGenerate: a 0 id is bound as null so SQLite assigns the next rowid.
        return "INSERT OR REPLACE INTO `main_tab_bar` (`id`,`type`,`item_key`,`operation_setting`,`name`,`icon`,`area`,`order_num`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MainTabBarEntity value) {
        // Example: an id of 7 conflicts with the stored row 7, which OR REPLACE deletes and
        // re-inserts with these values.
        stmt.bindLong(1, value.getId());
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getItemKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getItemKey());
        }
        // operation_setting and order_num are plain integers bound without null checks, while the
        // text columns may be NULL.
        stmt.bindLong(4, value.getOperationSetting());
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIcon());
        }
        if (value.getArea() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getArea());
        }
        stmt.bindLong(8, value.getOrderNum());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM main_tab_bar WHERE 1 = 1";
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes by row id only; the order_num values of the remaining rows stay unchanged.
        return "DELETE FROM main_tab_bar WHERE id = ?";
      }
    };
  }

  @Override
  public void insert(final MainTabBarEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMainTabBarEntity.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<MainTabBarEntity> inkList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so a failing row rolls back every row of the call.
      __insertionAdapterOfMainTabBarEntity.insert(inkList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void delete(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public String getArea(final long id) {
    final String _sql = "SELECT area FROM main_tab_bar WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Both "no row for this id" and "a NULL area" give null, so the caller cannot tell them
      // apart.
      if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<MainTabBarItemModel>> getMainTabBarListLiveData() {
    // WHERE 1 = 1 selects every row. Rows that share an order_num come back in no defined order.
    final String _sql = "SELECT * FROM main_tab_bar WHERE 1 = 1 ORDER BY order_num ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // main_tab_bar and app_info are both observed because each item's brief is read from app_info.
    // The pooled statement stays bound until the Callable is collected and finalize releases it.
    return __db.getInvalidationTracker().createLiveData(new String[]{"main_tab_bar", "app_info"}, false, new Callable<List<MainTabBarItemModel>>() {
      @Override
      public List<MainTabBarItemModel> call() throws Exception {
        return __readItemModels(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<MainTabBarItemModel> getMainTabBarList() {
    // Runs the same query as the LiveData variant, but once and on the caller's thread. The
    // statement is released as soon as the rows are read.
    final String _sql = "SELECT * FROM main_tab_bar WHERE 1 = 1 ORDER BY order_num ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    try {
      return __readItemModels(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public LiveData<List<MainTabBarItemModel>> getMainTabBarListLiveData(final String type) {
    // The parameter named type is matched against the area column. A null binds SQL NULL, which
    // equals nothing, so the list is empty.
    final String _sql = "SELECT * FROM main_tab_bar WHERE area = ? ORDER BY order_num ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (type == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, type);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"main_tab_bar", "app_info"}, false, new Callable<List<MainTabBarItemModel>>() {
      @Override
      public List<MainTabBarItemModel> call() throws Exception {
        return __readItemModels(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public MainTabBarEntity getMainTabBarItem(final String entryKey, final String type) {
    // Looks up by item_key and type together. Only the first match is returned, and a null in
    // either argument finds nothing.
    final String _sql = "SELECT * FROM main_tab_bar WHERE item_key = ? AND type= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (entryKey == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, entryKey);
    }
    if (type == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? __entityFromCursor(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getLastItemOrder() {
    // For example, with order_num values 1, 4 and 2 this returns 4.
    final String _sql = "SELECT MAX(order_num) FROM main_tab_bar";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // An empty table gives NULL, read as 0.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every row of the given query into item models. The transaction keeps the main query and
   * the per-row app_info lookups on one connection and one consistent view of the data. The caller
   * owns _statement and releases it.
   */
  private List<MainTabBarItemModel> __readItemModels(final RoomSQLiteQuery _statement) {
    final List<MainTabBarItemModel> _result = new ArrayList<MainTabBarItemModel>();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        while (_cursor.moveToNext()) {
          final MainTabBarItemModel _item = new MainTabBarItemModel();
          _item.setItem(__entityFromCursor(_cursor));
          // This runs one extra app_info query per row. An item whose item_key has no app_info row
          // gets a null brief.
          _item.setAppBrief(__appBrief(_item.getItem().getItemKey()));
          _result.add(_item);
        }
      } finally {
        _cursor.close();
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  private MainTabBarEntity __entityFromCursor(final Cursor _cursor) {
    // Column indices are looked up by name, so SELECT * works whatever the column order.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
    final int _cursorIndexOfItemKey = CursorUtil.getColumnIndexOrThrow(_cursor, "item_key");
    final int _cursorIndexOfOperationSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "operation_setting");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
    final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
    final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "order_num");
    // The argument order must match MainTabBarEntity's constructor: id, type, item_key,
    // operation_setting, name, icon, area, order_num.
    return new MainTabBarEntity(
        _cursor.getLong(_cursorIndexOfId),
        _cursor.getString(_cursorIndexOfType),
        _cursor.getString(_cursorIndexOfItemKey),
        _cursor.getInt(_cursorIndexOfOperationSetting),
        _cursor.getString(_cursorIndexOfName),
        _cursor.getString(_cursorIndexOfIcon),
        _cursor.getString(_cursorIndexOfArea),
        _cursor.getInt(_cursorIndexOfOrderNum));
  }

  /**
   * Builds the brief of one app from app_info, or returns null when no row has that appId; a null
   * appId matches nothing. It runs inside the transaction of __readItemModels and closes its own
   * cursor and statement.
   */
  private AppBriefPo __appBrief(final String appId) {
    final String _sql = "SELECT app_id, app_name, app_icon, app_type, home_page_object, is_partner_app, badge_count, package_switch FROM app_info WHERE app_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (appId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, appId);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if (!_cursor.moveToFirst()) {
        return null;
      }
      final AppBriefPo _brief = new AppBriefPo();
      _brief.setAppId(_cursor.getString(0));
      // A NULL app_name skips the setter, so the brief keeps its default name.
      if (!_cursor.isNull(1)) {
        _brief.setAppName(_cursor.getString(1));
      }
      _brief.setAppIcon(_cursor.getString(2));
      _brief.setAppType(_cursor.getInt(3));
      // The home page JSON is converted only when present; a NULL column leaves the brief's home
      // page unset.
      if (!_cursor.isNull(4)) {
        _brief.setHomePage(__appInfoConverter.json2HomePage(_cursor.getString(4)));
      }
      // SQLite stores these flags as integers, and any non-zero value reads as true: 1 gives true,
      // 0 gives false.
      _brief.setPartnerApp(_cursor.getInt(5) != 0);
      _brief.setBadgeCount(_cursor.getLong(6));
      _brief.setPackageSwitch(_cursor.getInt(7) != 0);
      return _brief;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
