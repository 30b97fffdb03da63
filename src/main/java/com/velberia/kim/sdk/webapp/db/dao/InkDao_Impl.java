/*
 * Keeps the apps listed in app_ink, each with a ctime, and exposes them to the UI. The writes
 * (add, addAll, delete, deleteAll) each run in their own transaction and block the caller.
 * getInkNum and getInkList return LiveData built by Room's invalidation tracker. A committed write
 * to app_ink makes active observers re-run the query off the main thread and receive a fresh
 * value; for the list, a write to app_info does the same.
 */
package com.velberia.kim.sdk.webapp.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.sdk.webapp.db.entity.AppInkEntity;
import com.velberia.kim.sdk.webapp.db.model.AppBriefPo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room's implementation of InkDao over the `app_ink` table, joined with `app_info` for names and
 * icons.
 */
public final class InkDao_Impl implements InkDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppInkEntity> __insertionAdapterOfAppInkEntity;

  /**
   * SharedSQLiteStatement keeps these compiled DELETE statements and reuses them between calls.
   * Each use pairs acquire with release in a finally block, so a failed delete still hands the
   * statement back.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public InkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppInkEntity = new EntityInsertionAdapter<AppInkEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes add and addAll upserts: a row that conflicts on a key or unique column
        // is replaced, for example with a newer ctime.
        return "INSERT OR REPLACE INTO `app_ink` (`app_id`,`ctime`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppInkEntity value) {
        if (value.getAppId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAppId());
        }
        stmt.bindLong(2, value.getCtime());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // WHERE 1 = 1 matches every row, so this empties the table.
        return "DELETE FROM app_ink WHERE 1 = 1";
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM app_ink WHERE app_id = ?";
      }
    };
  }

  @Override
  public void addAll(final List<AppInkEntity> inkList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so if one row fails, none of the list is
      // kept.
      __insertionAdapterOfAppInkEntity.insert(inkList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void add(final AppInkEntity ink) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppInkEntity.insert(ink);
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
  public void delete(final String appId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // A null appId binds SQL NULL. Since app_id = NULL is never true in SQL, nothing is deleted.
    if (appId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, appId);
    }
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
  public LiveData<Integer> getInkNum() {
    final String _sql = "SELECT count(*) FROM app_ink";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The statement is acquired once and reused by every re-run of the query while the LiveData
    // lives. The false argument runs the query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"app_ink"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // count(*) always yields exactly one row, so an empty table gives 0 rather than null.
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getInt(0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement goes back to Room only when the Callable is garbage-collected,
      // because it must stay bound while the LiveData can still re-query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<AppBriefPo>> getInkList() {
    // The inner join drops inks whose app has no app_info row. Rows come out with the largest
    // ctime first.
    final String _sql = "SELECT app_ink.app_id, app_info.app_name, app_info.app_icon FROM app_ink, app_info WHERE app_ink.app_id = app_info.app_id ORDER BY ctime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both tables are observed, so a change to an app's name or icon in app_info refreshes the
    // list too.
    return __db.getInvalidationTracker().createLiveData(new String[]{"app_ink", "app_info"}, false, new Callable<List<AppBriefPo>>() {
      @Override
      public List<AppBriefPo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // These fixed indices follow the SELECT order: app_id, app_name, app_icon.
          final int _cursorIndexOfAppId = 0;
          final int _cursorIndexOfAppName = 1;
          final int _cursorIndexOfAppIcon = 2;
          final List<AppBriefPo> _result = new ArrayList<AppBriefPo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AppBriefPo _item = new AppBriefPo();
            _item.setAppId(_cursor.getString(_cursorIndexOfAppId));
            // app_name may be null; the brief then keeps its empty default name.
            if (!_cursor.isNull(_cursorIndexOfAppName)) {
              _item.setAppName(_cursor.getString(_cursorIndexOfAppName));
            }
            _item.setAppIcon(_cursor.getString(_cursorIndexOfAppIcon));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
