package com.norvavio.woa.sdk.db.dao.todo;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvavio.woa.sdk.db.entity.todo.TodoMsgRelativeDraft;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TodoMsgRelativeDraftDao_Impl implements TodoMsgRelativeDraftDao {
  // Database shared by the adapter, the prepared statements and the read query.
  private final RoomDatabase __db;

  // Writes a whole message draft; its SQL and column binding are defined in the constructor.
  private final EntityInsertionAdapter<TodoMsgRelativeDraft> __insertionAdapterOfTodoMsgRelativeDraft;

  // Reusable UPDATE that rewrites only content for one message's draft.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDraft;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDraft;

  // Reusable DELETE on create_time that ignores mid, chat_id and msg_id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBeforeTime;

  // Reusable DELETE for every message draft in one chat under one mid.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllInChat;

  // Reusable DELETE for all of one mid's message drafts.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TodoMsgRelativeDraftDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTodoMsgRelativeDraft = new EntityInsertionAdapter<TodoMsgRelativeDraft>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE drops any row that clashes on a unique constraint and writes this one
        // in its place. nullif stores NULL instead of 0 when the draft's id is 0. Sixteen columns
        // map to sixteen placeholders.
        return "INSERT OR REPLACE INTO `todo_msg_relative_draft` (`id`,`create_time`,`mid`,`chat_id`,`msg_id`,`seq`,`chat_name`,`content`,`members`,`end_time`,`day_item_type`,`has_end_time`,`has_notify_time`,`notification_days_offset`,`notification_hours_before`,`notification_minutes_before`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TodoMsgRelativeDraft value) {
        // Indexes track this INSERT's own column order, where create_time is 2 and mid is 3.
        // Reordering the column list without renumbering these calls would store values in the
        // wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCreateTime());
        stmt.bindLong(3, value.getMid());
        stmt.bindLong(4, value.getChatId());
        // msg_id and seq take indexes 5 and 6, which pushes the text columns to 7 through 9.
        stmt.bindLong(5, value.getMsgId());
        stmt.bindLong(6, value.getSeq());
        // chat_name, content and members are bound as NULL when missing, because bindString cannot
        // take null.
        if (value.getChatName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getChatName());
        }
        if (value.getContent() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getContent());
        }
        if (value.getMembers() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMembers());
        }
        // The remaining values are int getters bound as longs at indexes 10 through 16.
        stmt.bindLong(10, value.getEndTime());
        stmt.bindLong(11, value.getDayItemType());
        stmt.bindLong(12, value.getHasEndTime());
        stmt.bindLong(13, value.getHasNotifyTime());
        stmt.bindLong(14, value.getNotificationDaysOffset());
        stmt.bindLong(15, value.getNotificationHoursBefore());
        stmt.bindLong(16, value.getNotificationMinutesBefore());
      }
    };
    this.__preparedStmtOfUpdateDraft = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The fifth placeholder repeats the new content, so the UPDATE skips a draft whose content
        // already equals it. For example, stored "call back" and new "call back" changes nothing,
        // stored NULL and new "x" is updated, and NULL against NULL is skipped because IS NOT
        // treats two NULLs as equal. No row is inserted when the draft is absent.
        final String _query = "UPDATE todo_msg_relative_draft SET content = ? WHERE chat_id = ? AND msg_id=? AND mid=? AND content IS NOT ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDraft = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM todo_msg_relative_draft WHERE chat_id = ? AND msg_id=? AND mid=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllBeforeTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Strict less-than, so with 5000 bound a row stamped 5000 survives and one stamped 4999 is
        // deleted.
        final String _query = "DELETE FROM todo_msg_relative_draft WHERE create_time < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllInChat = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Leaves out msg_id, so every message draft in the chat for that mid goes.
        final String _query = "DELETE FROM todo_msg_relative_draft WHERE chat_id=? AND mid=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM todo_msg_relative_draft WHERE mid=?";
        return _query;
      }
    };
  }

  @Override
  public void insertDraft(final TodoMsgRelativeDraft draft) {
    // Rejects the call if it happens inside an open suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // A throw from insert skips setTransactionSuccessful, so endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTodoMsgRelativeDraft.insert(draft);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDraft(final long mid, final long chatId, final long msgId, final String content) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled UPDATE, which must be released once the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDraft.acquire();
    int _argIndex = 1;
    // Index 1 and index 5 both carry content, one as the new value and one as the IS NOT guard, so
    // a null must become NULL in both places.
    if (content == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, content);
    }
    _argIndex = 2;
    // Keys bind in SQL order, chat_id, msg_id, mid, not in the parameter order of mid, chat_id,
    // msgId.
    _stmt.bindLong(_argIndex, chatId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, msgId);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, mid);
    _argIndex = 5;
    if (content == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, content);
    }
    __db.beginTransaction();
    try {
      // The count of changed rows is dropped, so a missed or skipped update looks the same as a
      // successful one.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDraft.release(_stmt);
    }
  }

  @Override
  public void deleteDraft(final long mid, final long chatId, final long msgId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDraft.acquire();
    int _argIndex = 1;
    // Same SQL-order binding: chat_id is 1, msg_id is 2, mid is 3.
    _stmt.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, msgId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, mid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDraft.release(_stmt);
    }
  }

  @Override
  public void deleteAllBeforeTime(final long timeBefore) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBeforeTime.acquire();
    int _argIndex = 1;
    // Compared directly with the stored create_time, so it must use the same units.
    _stmt.bindLong(_argIndex, timeBefore);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllBeforeTime.release(_stmt);
    }
  }

  @Override
  public void deleteAllInChat(final long mid, final long chatId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllInChat.acquire();
    int _argIndex = 1;
    // chat_id binds first and mid second, matching the WHERE clause rather than the method
    // signature.
    _stmt.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, mid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllInChat.release(_stmt);
    }
  }

  @Override
  public void deleteAll(final long mid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, mid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Runs in finally after endTransaction, so the statement is returned for reuse even when the
      // delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public TodoMsgRelativeDraft getDraft(final long mid, final long chatId, final long msgId) {
    final String _sql = "SELECT * FROM todo_msg_relative_draft WHERE chat_id = ? AND msg_id=? AND mid=? LIMIT 1";
    // Pooled query with room for three arguments, returned to the pool after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, msgId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    // Executes without a cancellation signal and without copying the cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column lookups by name throw if the row layout lacks any of the sixteen columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfChatName = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_name");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfDayItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "day_item_type");
      final int _cursorIndexOfHasEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "has_end_time");
      final int _cursorIndexOfHasNotifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "has_notify_time");
      final int _cursorIndexOfNotificationDaysOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_days_offset");
      final int _cursorIndexOfNotificationHoursBefore = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_hours_before");
      final int _cursorIndexOfNotificationMinutesBefore = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_minutes_before");
      final TodoMsgRelativeDraft _result;
      // Only the first row is read. LIMIT 1 has no ORDER BY, so it is not fixed which row comes
      // back when several match.
      if(_cursor.moveToFirst()) {
        _result = new TodoMsgRelativeDraft();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _result.setMid(_cursor.getLong(_cursorIndexOfMid));
        _result.setChatId(_cursor.getLong(_cursorIndexOfChatId));
        _result.setMsgId(_cursor.getLong(_cursorIndexOfMsgId));
        // seq is read with getLong, the same width it is bound with on insert.
        _result.setSeq(_cursor.getLong(_cursorIndexOfSeq));
        _result.setChatName(_cursor.getString(_cursorIndexOfChatName));
        _result.setContent(_cursor.getString(_cursorIndexOfContent));
        _result.setMembers(_cursor.getString(_cursorIndexOfMembers));
        _result.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
        _result.setDayItemType(_cursor.getInt(_cursorIndexOfDayItemType));
        _result.setHasEndTime(_cursor.getInt(_cursorIndexOfHasEndTime));
        _result.setHasNotifyTime(_cursor.getInt(_cursorIndexOfHasNotifyTime));
        _result.setNotificationDaysOffset(_cursor.getInt(_cursorIndexOfNotificationDaysOffset));
        _result.setNotificationHoursBefore(_cursor.getInt(_cursorIndexOfNotificationHoursBefore));
        _result.setNotificationMinutesBefore(_cursor.getInt(_cursorIndexOfNotificationMinutesBefore));
      } else {
        // An absent draft comes back as null, so callers must check before use.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor first frees the result before the query object goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
