/*
 * Implements MessageStatusDao on the msg_status table, where every lookup, update and delete
 * matches the pair id and m_id. Writes bind their arguments into shared compiled statements built
 * once in the constructor. Each write runs inside a transaction that rolls back if execution
 * throws. Reads map each column by name into a new MessageStatus and return null or an empty list
 * when nothing matches. findStatus wraps the same single-row read in LiveData that re-runs when
 * msg_status changes.
 */
package com.norvavio.woa.sdk.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvavio.woa.sdk.db.entity.MessageStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class MessageStatusDao_Impl implements MessageStatusDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MessageStatus> __insertionAdapterOfMessageStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public MessageStatusDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageStatus = new EntityInsertionAdapter<MessageStatus>(__db) {
      @Override
      public String createQuery() {
        // All five columns, id included, are written explicitly. REPLACE settles a clash with an
        // existing key by deleting the old row and writing this one whole.
        return "INSERT OR REPLACE INTO `msg_status` (`id`,`m_id`,`message_status`,`progress`,`ctime`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageStatus value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getM_id());
        stmt.bindLong(3, value.getMessageStatus());
        stmt.bindLong(4, value.getProgress());
        stmt.bindLong(5, value.getCtime());
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Progress and status each appear twice, once as new values and once in the guard. The
        // guard skips rows that already hold both values, so repeating a call with unchanged
        // numbers writes no row.
        final String _query = "update msg_status set progress =?,  message_status =? where id=? and m_id=? and (progress !=? or message_status !=?)";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM msg_status WHERE id = ? and m_id =?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final MessageStatus ms) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageStatus.insert(ms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The signature takes m_id before id, but the SQL needs id at 3 and m_id at 4. For progress 50
   * and status 1, the six bound values are 50, 1, id, m_id, 50, 1.
   */
  @Override
  public void update(final long m_id, final long id, final int progress, final int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, progress);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, m_id);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, progress);
    _argIndex = 6;
    _stmt.bindLong(_argIndex, status);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returned in finally so the shared statement is available again even if execution threw.
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  /**
   * id is bound first to match the SQL, although m_id comes first in the signature.
   */
  @Override
  public void delete(final long m_id, final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, m_id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Takes id, then mid, the reverse of update and delete. It returns the first matching row, or
   * null when none matches.
   */
  @Override
  public MessageStatus find(final long id, final long mid) {
    final String _sql = "select * from msg_status where id = ? and m_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name once, before any row is read; a missing column throws
      // rather than reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
      final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final MessageStatus _result;
      if(_cursor.moveToFirst()) {
        _result = new MessageStatus();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setM_id(_cursor.getLong(_cursorIndexOfMId));
        _result.setMessageStatus(_cursor.getInt(_cursorIndexOfMessageStatus));
        _result.setProgress(_cursor.getInt(_cursorIndexOfProgress));
        _result.setCtime(_cursor.getLong(_cursorIndexOfCtime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every path, including the null result, so neither the cursor nor the pooled query
      // is left held.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MessageStatus> findAllSendingStatus(final long mid, final int message_status) {
    final String _sql = "select * from msg_status where m_id =? and message_status =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, message_status);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
      final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      // Capacity is the row count; when no row matches, the result is an empty list, never null.
      final List<MessageStatus> _result = new ArrayList<MessageStatus>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageStatus _item;
        _item = new MessageStatus();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setM_id(_cursor.getLong(_cursorIndexOfMId));
        _item.setMessageStatus(_cursor.getInt(_cursorIndexOfMessageStatus));
        _item.setProgress(_cursor.getInt(_cursorIndexOfProgress));
        _item.setCtime(_cursor.getLong(_cursorIndexOfCtime));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<MessageStatus> findStatus(final long id, final long mid) {
    final String _sql = "select * from msg_status where id = ? and m_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    // The Callable runs again each time msg_status is invalidated, so observers see later inserts,
    // updates and deletes. false keeps each read outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"msg_status"}, false, new Callable<MessageStatus>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public MessageStatus call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
          final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
          final MessageStatus _result;
          if(_cursor.moveToFirst()) {
            _result = new MessageStatus();
            _result.setId(_cursor.getLong(_cursorIndexOfId));
            _result.setM_id(_cursor.getLong(_cursorIndexOfMId));
            _result.setMessageStatus(_cursor.getInt(_cursorIndexOfMessageStatus));
            _result.setProgress(_cursor.getInt(_cursorIndexOfProgress));
            _result.setCtime(_cursor.getLong(_cursorIndexOfCtime));
          } else {
            // With no matching row, null is emitted to observers, e.g. after delete has removed
            // the row.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays bound for the next run.
          _cursor.close();
        }
      }
    });
  }
}
