/*
 * Implements ChatMoreDao with Room over the chat_more table, whose rows hold chat_id, m_id and
 * entry_time. The constructor builds one insertion adapter and two shared statements once. Each
 * write binds its values, runs inside a transaction and, for shared statements, releases the
 * statement in finally so later calls can reuse it. findCommonInner builds its SQL on every call
 * because the number of IN placeholders depends on the list size.
 */
package com.norvavio.woa.sdk.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvavio.woa.sdk.db.entity.ChatMoreEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatMoreDao_Impl extends ChatMoreDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChatMoreEntity> __insertionAdapterOfChatMoreEntity;

  // Compiled once per DAO and reused by each updateEntryTime call; every acquire must be matched
  // by a release so the cached statement is marked free again.
  private final SharedSQLiteStatement __preparedStmtOfUpdateEntryTime;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCache;

  public ChatMoreDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatMoreEntity = new EntityInsertionAdapter<ChatMoreEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with a unique key of chat_more is deleted and this
        // one is written instead, so insert also works as an overwrite.
        return "INSERT OR REPLACE INTO `chat_more` (`chat_id`,`m_id`,`entry_time`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMoreEntity value) {
        stmt.bindLong(1, value.getChatId());
        stmt.bindLong(2, value.getMid());
        stmt.bindLong(3, value.getEntryTime());
      }
    };
    this.__preparedStmtOfUpdateEntryTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update chat_more set entry_time =? where chat_id = ? and m_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllCache = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row whose m_id differs from the argument, keeping only that id's rows. For
        // example, with rows for m_id 7 and 9 and an argument of 7, only the rows for 9 are
        // removed.
        final String _query = "DELETE FROM chat_more WHERE m_id != ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ChatMoreEntity chatMore) {
    // Fails fast when called from inside a suspending Room transaction, where this blocking call
    // is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatMoreEntity.insert(chatMore);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEntryTime(final long mid, final long chatId, final long entryTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEntryTime.acquire();
    int _argIndex = 1;
    // Bind indexes follow the placeholder order in the SQL, not the parameter order: entryTime is
    // 1, chatId is 2 and mid is 3.
    _stmt.bindLong(_argIndex, entryTime);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, chatId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, mid);
    __db.beginTransaction();
    try {
      // If no row matches chatId and mid, zero rows change and no error is raised, so the row must
      // already have been inserted.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateEntryTime.release(_stmt);
    }
  }

  @Override
  public void deleteAllCache(final long unLoginId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCache.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, unLoginId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllCache.release(_stmt);
    }
  }

  @Override
  protected List<ChatMoreEntity> findCommonInner(final long mid, final List<Long> chatId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM chat_more where chat_id in (");
    // With 3 ids the SQL becomes SELECT * FROM chat_more where chat_id in (?,?,?) and m_id=? and
    // needs 4 arguments, with mid bound last at index 4.
    final int _inputSize = chatId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and m_id=");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : chatId) {
      // A null id is bound as SQL NULL, which never satisfies IN, so it matches no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
      final int _cursorIndexOfEntryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "entry_time");
      // The cursor count is only a capacity hint; one entity is added per row the cursor yields.
      final List<ChatMoreEntity> _result = new ArrayList<ChatMoreEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatMoreEntity _item_1;
        _item_1 = new ChatMoreEntity();
        final long _tmpChatId;
        _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
        _item_1.setChatId(_tmpChatId);
        final long _tmpMid;
        _tmpMid = _cursor.getLong(_cursorIndexOfMid);
        _item_1.setMid(_tmpMid);
        final long _tmpEntryTime;
        _tmpEntryTime = _cursor.getLong(_cursorIndexOfEntryTime);
        _item_1.setEntryTime(_tmpEntryTime);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally keeps them from leaking when
      // a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
