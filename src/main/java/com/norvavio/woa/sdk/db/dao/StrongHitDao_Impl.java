/*
 * Reads and writes strong_hit rows, each holding a chat id and type, a hit type, a message id and
 * a sequence number. Inserts replace rows on key collision, and deletes target one chat, one chat
 * and message, or a list of chats. The list-based methods wrap the base class's batching in one
 * outer transaction, and each inner method builds its SQL with one placeholder per chat id.
 * lastStrongHitInner returns LiveData that re-queries when strong_hit changes and yields at most
 * the row with the highest seq.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvavio.woa.sdk.db.entity.StrongHitEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class StrongHitDao_Impl extends StrongHitDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StrongHitEntity> __insertionAdapterOfStrongHitEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByChat;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByChatAndMsg;

  public StrongHitDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStrongHitEntity = new EntityInsertionAdapter<StrongHitEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that collides with an existing key overwrite it instead of
        // failing the insert.
        return "INSERT OR REPLACE INTO `strong_hit` (`chat_id`,`chat_type`,`hit_type`,`msg_id`,`seq`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StrongHitEntity value) {
        stmt.bindLong(1, value.getChatId());
        stmt.bindLong(2, value.getChatType());
        // hit_type is the only nullable column here and is bound as SQL NULL when absent.
        if (value.getHitType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHitType());
        }
        stmt.bindLong(4, value.getMsgId());
        stmt.bindLong(5, value.getSeq());
      }
    };
    this.__preparedStmtOfDeleteByChat = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM strong_hit WHERE chat_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByChatAndMsg = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM strong_hit WHERE chat_id = ? and msg_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final StrongHitEntity strongHitEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStrongHitEntity.insert(strongHitEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<StrongHitEntity> strongHitEntities) {
    __db.assertNotSuspendingTransaction();
    // The whole list is inserted in one transaction, so if any row throws, none of the list is
    // kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfStrongHitEntity.insert(strongHitEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<Long> chatIds) {
    // Inner transactions opened by each batch join this outer one, so deletions from every batch
    // commit together or not at all.
    __db.beginTransaction();
    try {
      super.delete(chatIds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllCache(final List<Long> chatIds) {
    // Same outer transaction as the list delete, here covering every batch of deleteAllCacheInner.
    __db.beginTransaction();
    try {
      super.deleteAllCache(chatIds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long chatId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is compiled once and reused; releasing it in finally returns it even if
    // the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByChat.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, chatId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByChat.release(_stmt);
    }
  }

  @Override
  public void delete(final long chatId, final long msgId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByChatAndMsg.acquire();
    int _argIndex = 1;
    // Binding order follows the SQL: chat_id at index 1, msg_id at index 2.
    _stmt.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, msgId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByChatAndMsg.release(_stmt);
    }
  }

  @Override
  protected LiveData<List<StrongHitEntity>> lastStrongHitInner(final List<Long> chatIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM strong_hit WHERE chat_id IN (");
    final int _inputSize = chatIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Sorting by seq descending and keeping one row gives only the newest hit across all listed
    // chats; with chat 1 at seq 10 and chat 2 at seq 12, the list holds chat 2's row, and with no
    // match it is empty.
    _stringBuilder.append(") ORDER BY seq DESC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // No fixed arguments come before the IN list, so the bind count equals the number of chat ids.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : chatIds) {
      // A null chat id binds NULL, which the IN test never matches.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The callable re-runs on each invalidation of strong_hit and reuses the bound query, which is
    // released only in finalize once the callable is collected.
    return __db.getInvalidationTracker().createLiveData(new String[]{"strong_hit"}, false, new Callable<List<StrongHitEntity>>() {
      @Override
      public List<StrongHitEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
          final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
          final int _cursorIndexOfHitType = CursorUtil.getColumnIndexOrThrow(_cursor, "hit_type");
          final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
          final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
          final List<StrongHitEntity> _result = new ArrayList<StrongHitEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StrongHitEntity _item;
            _item = new StrongHitEntity();
            _item.setChatId(_cursor.getLong(_cursorIndexOfChatId));
            _item.setChatType(_cursor.getLong(_cursorIndexOfChatType));
            _item.setHitType(_cursor.getString(_cursorIndexOfHitType));
            _item.setMsgId(_cursor.getLong(_cursorIndexOfMsgId));
            _item.setSeq(_cursor.getLong(_cursorIndexOfSeq));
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

  @Override
  protected void deleteInner(final List<Long> chatIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // deleteInner and deleteAllCacheInner run the same DELETE by chat id list, and each compiles
    // its SQL per call because the placeholder count varies.
    _stringBuilder.append("DELETE FROM strong_hit WHERE chat_id in (");
    final int _inputSize = chatIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : chatIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // When reached through delete(List), this transaction nests inside the outer one opened there.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void deleteAllCacheInner(final List<Long> chatIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM strong_hit WHERE chat_id IN (");
    final int _inputSize = chatIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : chatIds) {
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
