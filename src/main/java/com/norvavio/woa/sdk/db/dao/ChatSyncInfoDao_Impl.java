/*
 * Implements ChatSyncInfoDao with Room on the chat_sync table, which holds max_seq, min_seq and a
 * min_has_stickied flag per user_id. insert writes the whole record and replaces a conflicting
 * one. updateMaxSeq and updateMinSeq change columns of an existing row through statements compiled
 * once in the constructor and reused on every call. The flag is stored as the integer 1 or 0 and
 * read back as true for any nonzero value. Updates do not create rows, so insert must run first or
 * neither update has any effect.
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

import com.norvavio.woa.sdk.db.entity.ChatSyncInfoEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatSyncInfoDao_Impl extends ChatSyncInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChatSyncInfoEntity> __insertionAdapterOfChatSyncInfoEntity;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMaxSeq;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMinSeq;

  public ChatSyncInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatSyncInfoEntity = new EntityInsertionAdapter<ChatSyncInfoEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `chat_sync` (`user_id`,`max_seq`,`min_seq`,`min_has_stickied`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatSyncInfoEntity value) {
        stmt.bindLong(1, value.userId);
        stmt.bindLong(2, value.maxSeq);
        stmt.bindLong(3, value.minSeq);
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; find reverses this
        // mapping.
        _tmp = value.minHasStickied ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    this.__preparedStmtOfUpdateMaxSeq = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update chat_sync set max_seq =? where user_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMinSeq = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // min_seq and the flag are set by one statement, so the two columns change together in a
        // single update.
        final String _query = "update chat_sync set min_seq =?, min_has_stickied=? where user_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ChatSyncInfoEntity info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatSyncInfoEntity.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMaxSeq(final long userId, final long seq) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMaxSeq.acquire();
    int _argIndex = 1;
    // Bind indexes follow the SQL placeholders rather than the parameter order: seq is 1 and
    // userId is 2.
    _stmt.bindLong(_argIndex, seq);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      // Zero rows change when user_id has no chat_sync row yet, and no error is raised.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMaxSeq.release(_stmt);
    }
  }

  @Override
  public void updateMinSeq(final long userId, final long seq, final boolean minHasStickied) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMinSeq.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, seq);
    _argIndex = 2;
    final int _tmp;
    _tmp = minHasStickied ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMinSeq.release(_stmt);
    }
  }

  @Override
  public ChatSyncInfoEntity find(final long userId) {
    final String _sql = "select * from chat_sync where user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfMaxSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "max_seq");
      final int _cursorIndexOfMinSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "min_seq");
      final int _cursorIndexOfMinHasStickied = CursorUtil.getColumnIndexOrThrow(_cursor, "min_has_stickied");
      final ChatSyncInfoEntity _result;
      // Only the first matching row is used; a user id with no row yields null, so callers must
      // check for null before reading the sequences.
      if(_cursor.moveToFirst()) {
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpMaxSeq;
        _tmpMaxSeq = _cursor.getLong(_cursorIndexOfMaxSeq);
        final long _tmpMinSeq;
        _tmpMinSeq = _cursor.getLong(_cursorIndexOfMinSeq);
        final boolean _tmpMinHasStickied;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMinHasStickied);
        // Any nonzero value reads as true, not only the 1 that insert and updateMinSeq write.
        _tmpMinHasStickied = _tmp != 0;
        _result = new ChatSyncInfoEntity(_tmpUserId,_tmpMaxSeq,_tmpMinSeq,_tmpMinHasStickied);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
