/*
 * Stores, removes and reads rows of the un_support_event table through the RoomDatabase passed to
 * the constructor. The constructor builds two reusable statements, an insert-or-replace adapter
 * and a shared delete. Each write runs in its own transaction, which commits only if the statement
 * finishes without throwing. The read binds its four filters into a pooled query and copies the
 * cursor rows into new entities. It closes the cursor and returns the query to the pool in a
 * finally block, so this also happens on failure.
 */
package com.norvavio.woa.sdk.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvavio.woa.sdk.db.entity.UnSupportEventEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UnSupportEventDao_Impl implements UnSupportEventDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UnSupportEventEntity> __insertionAdapterOfUnSupportEventEntity;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public UnSupportEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in the SQL must match bind indexes 1 to 6 below. With OR REPLACE, a row
    // that clashes on a key or unique column is deleted and the new row is written in its place.
    this.__insertionAdapterOfUnSupportEventEntity = new EntityInsertionAdapter<UnSupportEventEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `un_support_event` (`mid`,`event_type`,`chat_id`,`app_version`,`offset`,`data`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UnSupportEventEntity value) {
        stmt.bindLong(1, value.getMid());
        stmt.bindLong(2, value.getEventType());
        stmt.bindLong(3, value.getChatId());
        stmt.bindLong(4, value.getAppVersionCode());
        stmt.bindLong(5, value.getOffset());
        // data is the only column that can be bound as NULL; the other five are always bound with
        // bindLong.
        if (value.getData() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getData());
        }
      }
    };
    // One compiled DELETE is shared across calls: acquire hands it out and release gives it back,
    // so each caller must release what it acquired.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM un_support_event WHERE mid = ? and event_type =? and chat_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final UnSupportEventEntity unSupportEventEntity) {
    // Room's check that this blocking call is not made from inside a suspending transaction; it
    // runs before the transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUnSupportEventEntity.insert(unSupportEventEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<UnSupportEventEntity> unSupportEventEntityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUnSupportEventEntity.insert(unSupportEventEntityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long mid, final int event_type, final long chat_id) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction opens. The statement is released in the finally
    // block, so a failed delete does not keep it checked out.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, mid);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, event_type);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, chat_id);
    __db.beginTransaction();
    try {
      // Removes each row that matches all three keys. Zero matches is not an error, and the count
      // of changed rows is dropped.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<UnSupportEventEntity> findUnSupportEvent(final long mid, final int event_type,
      final long chat_id, final int app_version) {
    // offset is back-quoted because OFFSET is an SQL keyword. Only rows whose app_version is
    // strictly below the argument are returned, lowest offset first. With stored versions 3 and 5,
    // passing 5 returns only the row with 3.
    final String _sql = "select * FROM un_support_event WHERE mid=? and event_type=? and chat_id=? and app_version<? order by `offset` ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, event_type);
    _argIndex = 3;
    _statement.bindLong(_argIndex, chat_id);
    _argIndex = 4;
    _statement.bindLong(_argIndex, app_version);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name because the query selects *. A missing column throws here rather
      // than reading the wrong slot.
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfAppVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "app_version");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final List<UnSupportEventEntity> _result = new ArrayList<UnSupportEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UnSupportEventEntity _item;
        _item = new UnSupportEventEntity();
        final long _tmpMid;
        _tmpMid = _cursor.getLong(_cursorIndexOfMid);
        _item.setMid(_tmpMid);
        final int _tmpEventType;
        _tmpEventType = _cursor.getInt(_cursorIndexOfEventType);
        _item.setEventType(_tmpEventType);
        final long _tmpChatId;
        _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
        _item.setChatId(_tmpChatId);
        final int _tmpAppVersionCode;
        _tmpAppVersionCode = _cursor.getInt(_cursorIndexOfAppVersionCode);
        _item.setAppVersionCode(_tmpAppVersionCode);
        final long _tmpOffset;
        _tmpOffset = _cursor.getLong(_cursorIndexOfOffset);
        _item.setOffset(_tmpOffset);
        final String _tmpData;
        // getString gives null for a NULL data column, matching the NULL the insert adapter may
        // have stored.
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _item.setData(_tmpData);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
