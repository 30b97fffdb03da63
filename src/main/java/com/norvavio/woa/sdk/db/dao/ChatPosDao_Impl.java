/*
 * Implements ChatPosDao with Room on the chat_pos table of chat_id and pos values. insert uses a
 * prebuilt INSERT OR REPLACE adapter, find reads at most one row for a chat id, and deletion
 * builds an IN list sized to the ids given. deleteAllCache wraps the DaoUtil-driven base method in
 * an outer transaction. The transactions that deleteAllCacheInner opens nest inside it and take
 * effect only when that outer transaction commits.
 */
package com.norvavio.woa.sdk.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvavio.woa.sdk.db.entity.ChatPosEntity;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatPosDao_Impl extends ChatPosDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChatPosEntity> __insertionAdapterOfChatPosEntity;

  public ChatPosDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatPosEntity = new EntityInsertionAdapter<ChatPosEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `chat_pos` (`chat_id`,`pos`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatPosEntity value) {
        stmt.bindLong(1, value.getChatId());
        stmt.bindLong(2, value.getPos());
      }
    };
  }

  @Override
  public void insert(final ChatPosEntity chatPos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatPosEntity.insert(chatPos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllCache(final List<Long> chatId) {
    // This is the outer transaction of the nested SQLite transactions: nothing is committed until
    // it ends, and an inner transaction ended without success marks the whole batch as failed.
    __db.beginTransaction();
    try {
      super.deleteAllCache(chatId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ChatPosEntity find(final long chatId) {
    final String _sql = "select * from chat_pos where chat_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfPos = CursorUtil.getColumnIndexOrThrow(_cursor, "pos");
      final ChatPosEntity _result;
      // Only the first row is read, and null is returned when chat_id has no row.
      if(_cursor.moveToFirst()) {
        final long _tmpChatId;
        _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
        final long _tmpPos;
        _tmpPos = _cursor.getLong(_cursorIndexOfPos);
        _result = new ChatPosEntity(_tmpChatId,_tmpPos);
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
  protected void deleteAllCacheInner(final List<Long> chatIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM chat_pos WHERE chat_id IN (");
    final int _inputSize = chatIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // A statement is compiled fresh on each call because the SQL text changes with the list size,
    // so no shared statement can be cached for it.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : chatIds) {
      // A null id becomes SQL NULL, which matches no row inside IN.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
