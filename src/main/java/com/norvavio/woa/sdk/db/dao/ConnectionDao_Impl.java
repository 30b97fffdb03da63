/*
 * Stores and reads rows of the connection_model table, each identified by a message id and part
 * number and holding start, current and end offsets. Inserts go through an insertion adapter whose
 * INSERT OR REPLACE overwrites a conflicting row. Deletes reuse one shared prepared statement that
 * each call acquires, binds and releases. Reads acquire a pooled query, map cursor columns by name
 * onto ConnectionModel setters, then close the cursor and release the query. Each write runs in
 * its own transaction, and every method first checks that no suspending transaction is open.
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

import com.norvavio.woa.sdk.db.entity.ConnectionModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ConnectionDao_Impl implements ConnectionDao {
  /**
   * Database that owns the transactions and statements used below; every field is tied to it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ConnectionModel> __insertionAdapterOfConnectionModel;

  /**
   * Cached DELETE statement handed out by acquire and returned by release, so repeated deletes can
   * reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public ConnectionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConnectionModel = new EntityInsertionAdapter<ConnectionModel>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the bind indexes 1 to 5 in bind below; OR REPLACE removes a row
        // that conflicts on a constraint and writes the new values in its place.
        return "INSERT OR REPLACE INTO `connection_model` (`msg_id`,`part_number`,`startOffset`,`currentOffset`,`endOffset`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConnectionModel value) {
        // All five values are bound as longs; the int part number is widened, so a part number of
        // 3 is stored as 3.
        stmt.bindLong(1, value.getMsg_id());
        stmt.bindLong(2, value.getPartNumber());
        stmt.bindLong(3, value.getStartOffset());
        stmt.bindLong(4, value.getCurrentOffset());
        stmt.bindLong(5, value.getEndOffset());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM connection_model WHERE msg_id = ? and part_number = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ConnectionModel connectionModel) {
    // Room check that fails if a suspending transaction is open, because this call blocks the
    // thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfConnectionModel.insert(connectionModel);
      // Without this mark, endTransaction in the finally block rolls the insert back instead of
      // committing it.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long msgId, final int partNmuber) {
    __db.assertNotSuspendingTransaction();
    // Binding must happen after acquire: index 1 takes the message id and index 2 the part number,
    // matching the two placeholders.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, msgId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, partNmuber);
    __db.beginTransaction();
    try {
      // A key with no matching row changes zero rows and is not treated as an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, after the transaction ends, so the cached statement is returned even
      // when the delete throws.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public ConnectionModel find(final long msgId, final int partNmuber) {
    final String _sql = "SELECT * FROM connection_model where msg_id = ? and part_number = ?";
    // Pooled query sized for two arguments; it goes back to the pool in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, msgId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, partNmuber);
    __db.assertNotSuspendingTransaction();
    // The false flag asks Room not to copy the cursor into memory, so rows are read straight from
    // the open cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before reading rows; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
      final int _cursorIndexOfStartOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "startOffset");
      final int _cursorIndexOfCurrentOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "currentOffset");
      final int _cursorIndexOfEndOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "endOffset");
      final ConnectionModel _result;
      // Only the first matching row is mapped; with no row the result is null, so callers must
      // check for it.
      if(_cursor.moveToFirst()) {
        _result = new ConnectionModel();
        _result.setMsg_id(_cursor.getLong(_cursorIndexOfMsgId));
        _result.setPartNumber(_cursor.getInt(_cursorIndexOfPartNumber));
        _result.setStartOffset(_cursor.getLong(_cursorIndexOfStartOffset));
        _result.setCurrentOffset(_cursor.getLong(_cursorIndexOfCurrentOffset));
        _result.setEndOffset(_cursor.getLong(_cursorIndexOfEndOffset));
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
  public List<ConnectionModel> findAll(final long msgId) {
    final String _sql = "SELECT * FROM connection_model where msg_id = ? ";
    // One placeholder for the message id; every part stored under that id is returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, msgId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
      final int _cursorIndexOfStartOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "startOffset");
      final int _cursorIndexOfCurrentOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "currentOffset");
      final int _cursorIndexOfEndOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "endOffset");
      // Sized from the row count; with no matching rows the method returns an empty list, not
      // null.
      final List<ConnectionModel> _result = new ArrayList<ConnectionModel>(_cursor.getCount());
      // No ORDER BY is given, so parts come back in whatever order SQLite returns them.
      while(_cursor.moveToNext()) {
        final ConnectionModel _item;
        _item = new ConnectionModel();
        _item.setMsg_id(_cursor.getLong(_cursorIndexOfMsgId));
        _item.setPartNumber(_cursor.getInt(_cursorIndexOfPartNumber));
        _item.setStartOffset(_cursor.getLong(_cursorIndexOfStartOffset));
        _item.setCurrentOffset(_cursor.getLong(_cursorIndexOfCurrentOffset));
        _item.setEndOffset(_cursor.getLong(_cursorIndexOfEndOffset));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
