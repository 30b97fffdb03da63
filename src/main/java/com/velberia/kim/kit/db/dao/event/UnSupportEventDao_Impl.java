/*
 * Keeps un_support_event rows, each holding an event type, chat id, assumer id, an app version
 * number, an offset and a data string. Rows are written singly or as a list through one
 * insert-or-replace statement. They are removed in bulk for an event type and chat, and read back
 * as the rows stored with an app version below the caller's value, ordered by offset. Writes and
 * the delete each run in their own transaction.
 */
package com.velberia.kim.kit.db.dao.event;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.kit.db.entity.event.UnSupportEventEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UnSupportEventDao_Impl implements UnSupportEventDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<UnSupportEventEntity> insertionAdapter;

  /**
   * Compiled once and handed out through acquire and release, so repeated deletes reuse the same
   * statement instead of compiling the SQL again.
   */
  private final SharedSQLiteStatement deleteStatement;

  public UnSupportEventDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<UnSupportEventEntity>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `un_support_event` (`event_type`,`chat_id`,`assumer_id`,`app_version`,`offset`,`data`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UnSupportEventEntity value) {
        stmt.bindLong(1, value.getEventType());
        stmt.bindLong(2, value.getChatId());
        if (value.getAssumerId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAssumerId());
        }
        // The entity's app version code goes into the app_version column, which findUnSupportEvent
        // compares against.
        stmt.bindLong(4, value.getAppVersionCode());
        stmt.bindLong(5, value.getOffset());
        if (value.getData() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getData());
        }
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM un_support_event WHERE event_type =? and chat_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final UnSupportEventEntity unSupportEventEntity) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapter.insert(unSupportEventEntity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insert(final List<UnSupportEventEntity> unSupportEventEntityList) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The whole list shares one transaction, so a failure on any element rolls back every row
      // written by this call.
      insertionAdapter.insert(unSupportEventEntityList);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final int eventType, final long chatId) {
    db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction opens, and release in finally returns the shared
    // statement for reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, eventType);
    _argIndex = 2;
    // The delete does not filter on assumer_id, so it removes rows for this event type and chat
    // under every assumer.
    _stmt.bindLong(_argIndex, chatId);
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      deleteStatement.release(_stmt);
    }
  }

  @Override
  public List<UnSupportEventEntity> findUnSupportEvent(final int eventType, final long chatId,
      final int currentAppVersion, final String assumerId) {
    // app_version<? keeps rows whose stored version is strictly below currentAppVersion: with a
    // current value of 120, rows saved at 110 are returned and rows saved at 120 are not. Results
    // run in ascending offset order, and offset is backquoted because OFFSET is an SQL keyword.
    final String _sql = "select * FROM un_support_event WHERE event_type=? AND chat_id=? AND app_version<? AND assumer_id = ? ORDER BY `offset` ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, eventType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, currentAppVersion);
    _argIndex = 4;
    // A null assumerId compares as NULL, matches no row, and the method returns an empty list.
    if (assumerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assumerId);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfAssumerId = CursorUtil.getColumnIndexOrThrow(_cursor, "assumer_id");
      final int _cursorIndexOfAppVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "app_version");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      // The list is sized from the cursor count up front, and with no match it is returned empty
      // rather than null.
      final List<UnSupportEventEntity> _result = new ArrayList<UnSupportEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UnSupportEventEntity _item;
        _item = new UnSupportEventEntity();
        final int _tmpEventType;
        _tmpEventType = _cursor.getInt(_cursorIndexOfEventType);
        _item.setEventType(_tmpEventType);
        final long _tmpChatId;
        _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
        _item.setChatId(_tmpChatId);
        final String _tmpAssumerId;
        if (_cursor.isNull(_cursorIndexOfAssumerId)) {
          _tmpAssumerId = null;
        } else {
          _tmpAssumerId = _cursor.getString(_cursorIndexOfAssumerId);
        }
        _item.setAssumerId(_tmpAssumerId);
        final int _tmpAppVersionCode;
        _tmpAppVersionCode = _cursor.getInt(_cursorIndexOfAppVersionCode);
        _item.setAppVersionCode(_tmpAppVersionCode);
        final long _tmpOffset;
        _tmpOffset = _cursor.getLong(_cursorIndexOfOffset);
        _item.setOffset(_tmpOffset);
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        _item.setData(_tmpData);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Freed in finally so a failing column read still returns the pooled query.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
